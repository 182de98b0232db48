package app.listener;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/** Lets the tab list's rows reach the tab manager screen. */
public final class TabPageListener {
    public final WebBrowserManageTabActivity activity;

    public TabPageListener(WebBrowserManageTabActivity activity) {
        this.activity = activity;
    }
}
