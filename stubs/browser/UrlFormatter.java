// Stand-in for the url formatter of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it gives the host name shown above the page.
package browser;

import android.net.Uri;

public final class UrlFormatter {
    public String hostOf(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }
}
