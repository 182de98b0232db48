/*
 * Sends a request to a URL through HttpClient with the app's user agent, logs the result, and
 * remembers each URL so callers passing z as true skip repeats.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

import ads.AdManager;
import http.HttpClient;

public final class UrlLoader {

    public static final HashSet loadedUrls = new HashSet();

    public static synchronized void loadUrlOnce(Context context, String str, boolean z) {

        // avoid repeat request

        if (z && loadedUrls.contains(str) || TextUtils.isEmpty(str)) {
            // Returns for an empty URL, or when z is true and the URL was already sent; with z
            // false a repeated URL is sent again.
            return;
        }

        // add ua

        HashMap hashMap = new HashMap();
        String userAgent = AdManager.getInstance().getUserAgent();
        // The header is set only when a user agent is available.
        if (!TextUtils.isEmpty(userAgent)) {
            hashMap.put("User-Agent", userAgent);
        }
        HttpClient.sendRequest(context, str, null, hashMap, new LoggingCallback(), false, false);
        // The URL is recorded after the request is handed off, even when z is false.
        loadedUrls.add(str);
    }
}
