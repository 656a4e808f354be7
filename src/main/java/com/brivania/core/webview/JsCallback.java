package com.brivania.core.webview;

/**
 * 异步方法的回调，页面通过回调ID收到结果
 * @param <T> 结果类型
 */
public interface JsCallback<T> {

    void onCallback(T result);
}
