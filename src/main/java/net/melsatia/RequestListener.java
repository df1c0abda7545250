/*
 * Hooks around a request; HttpCallback calls onRequestEnd after both responses and failures.
 */
package net.melsatia;

/**
 * 请求前、请求后接口
 */
public interface RequestListener {
    void onRequestStart();

    void onRequestEnd();
}
