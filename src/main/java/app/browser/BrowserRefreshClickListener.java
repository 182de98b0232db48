/*
 * Reloads the browser's web view from the overflow menu. It sends a browser_refresh analytics
 * event first and then closes the title bar popup.
 */
package app.browser;

import android.view.View;

import analytics.Analytics;
import app.module.Logger;
import com.welvelix.common.ui.view.TitleBar;

public final class BrowserRefreshClickListener implements View.OnClickListener {
    public final WebBrowserFragment2 owner;

    public BrowserRefreshClickListener(WebBrowserFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final Logger log = WebBrowserFragment2.LOG;
        WebBrowserFragment2 fragment = owner;
        fragment.getClass();
        Analytics.getInstance().sendEvent("browser_refresh", null);
        // webView is used without a check, so this listener must only be reachable while the
        // fragment's view and web view exist.
        fragment.webView.reload();
        TitleBar titleBar = fragment.titleBar;
        if (titleBar != null) {
            titleBar.dismissPopup();
        }
    }
}
