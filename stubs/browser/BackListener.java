// Stand-in for the back button listener of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it goes back one page, if there is one.
package browser;

import android.view.View;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

public final class BackListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public BackListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}
