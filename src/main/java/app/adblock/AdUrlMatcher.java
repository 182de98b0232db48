package app.adblock;

import android.net.Uri;

/** Whether a request goes to a listed ad host or to a subdomain of one. */
public final class AdUrlMatcher {
    public static boolean isAdUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        synchronized (AdBlockList.hosts) {
            for (String h = host.toLowerCase(); ; h = h.substring(h.indexOf('.') + 1)) {
                if (AdBlockList.hosts.contains(h)) {
                    return true;
                }
                if (h.indexOf('.') < 0) {
                    return false;
                }
            }
        }
    }
}
