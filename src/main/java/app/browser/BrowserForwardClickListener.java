package app.browser;

import android.view.View;

import analytics.Analytics;
import app.module.Logger;
import com.welvelix.common.ui.view.TitleBar;

public final class BrowserForwardClickListener implements View.OnClickListener {
    public final WebBrowserFragment2 owner;

    public BrowserForwardClickListener(WebBrowserFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final Logger log = WebBrowserFragment2.LOG;
        WebBrowserFragment2 fragment = owner;
        fragment.getClass();
        // The event is sent before the address bar opens. The menu is closed only when a title bar
        // exists.
        Analytics.getInstance().sendEvent("browser_forward", null);
        fragment.openEditUrlPage();
        TitleBar titleBar = fragment.titleBar;
        if (titleBar != null) {
            titleBar.dismissPopup();
        }
    }
}
