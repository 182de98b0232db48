/*
 * Writes HTTP results to the debug log: the body under tag onSuccess, the throwable's toString
 * under tag onFailure.
 */
package utils;

import android.util.Log;

import http.HttpClient;

public final class LoggingCallback implements HttpClient.HttpCallback {
    @Override
    public final void onSuccess(String str) {
        Log.d("onSuccess", str);
    }

    @Override
    public final void onFailure(Throwable th) {
        Log.d("onFailure", th.toString());
    }
}
