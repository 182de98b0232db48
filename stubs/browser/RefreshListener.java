// Stand-in for the refresh button listener of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it reloads the page.
package browser;

import android.view.View;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

public final class RefreshListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public RefreshListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null) {
            activity.webView.reload();
        }
    }
}
