package app.media3;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Runs after the page has defined getLinkUrl: it asks the page for the link around the
 * long-pressed image, which the page reports through ThMediaJs.onSearchParentLink.
 */
public final class ParentLinkCallback implements ValueCallback<String> {
    public final MediaDetector detector;
    public final WebView webView;

    public ParentLinkCallback(MediaDetector detector, WebView webView) {
        this.detector = detector;
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(String value) {
        if (detector.parentUrl != null) {
            webView.evaluateJavascript("getLinkUrl(" + JSONObject.quote(detector.parentUrl) + ")", null);
        }
    }
}
