package app.click;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;

import analytics.Analytics;

// Click listener of several screens, dispatching on kind
public final class NavigationClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // kind 2: the target is a WebBrowserFragment2 (back in its menu header).
        app.browser.WebBrowserFragment2 browserFragment = (app.browser.WebBrowserFragment2) this.target;
        Analytics.getInstance().logEvent("browser_back", null);
        // While attached, back goes through the host activity's back dispatcher. A detached
        // fragment navigates its own history instead.
        if (browserFragment.getActivity() != null) {
            browserFragment.getActivity().getOnBackPressedDispatcher().onBackPressed();
        } else {
            browserFragment.goBack();
        }
        // The title bar's menu, if open, is closed after the back step. It may be null.
        TitleBar titleBar = browserFragment.titleBar;
        if (titleBar != null) {
            titleBar.dismissPopup();
        }
    }
}
