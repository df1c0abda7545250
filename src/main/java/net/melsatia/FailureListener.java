/*
 * Callback that HttpCallback.onFailure runs when a call fails with no HTTP response.
 */
package net.melsatia;

/**
 * 服务端请求失败，比如断网。或者Exception导致的各种错误
 */
public interface FailureListener {
    void onFailure();
}
