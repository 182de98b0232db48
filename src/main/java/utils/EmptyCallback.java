/*
 * Serves wherever an HttpClient.HttpCallback is required but the response is not needed.
 */
package utils;

import http.HttpClient;

/**
 * 空实现，忽略请求结果。
 */
public final class EmptyCallback implements HttpClient.HttpCallback {
    @Override
    public final void onSuccess(String str) {
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
