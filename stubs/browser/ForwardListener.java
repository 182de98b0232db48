// Stand-in for the forward button listener of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it goes forward one page, if there is one.
package browser;

import android.view.View;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

public final class ForwardListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public ForwardListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}
