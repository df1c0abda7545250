/*
 * Receives a status code and message for error responses from HttpCallback.
 */
package net.melsatia;

/**
 * 服务端错误接口
 */
public interface ServerErrorListener {
    void onError(int code, String msg);
}
