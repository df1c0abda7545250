/*
 * Receives the body of a response that HttpCallback treats as successful.
 */
package net.melsatia;

/**
 * 服务端请求成功，并且服务端也返回了正常数据接口
 */
public interface SuccessListener<T> {
    void onSuccess(T response);
}
