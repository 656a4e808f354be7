package com.brivania.core.webview;

/**
 * 结果回调接口
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {

    /**
     * 结果回调
     * @param result 结果
     */
    void onResult(T result);
}
