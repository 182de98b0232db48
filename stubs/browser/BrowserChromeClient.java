// Stand-in for the chrome client of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it shows the page's load progress.
package browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

public final class BrowserChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view.getContext() instanceof BrowserActivity) {
            BrowserActivity activity = (BrowserActivity) view.getContext();
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
