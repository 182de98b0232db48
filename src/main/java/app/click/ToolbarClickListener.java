package app.click;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;

import app.ui.dialog.ErrorMessageDialogFragment;

import analytics.Analytics;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ToolbarClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind fixes the target's type: 1 WebBrowserFragment2 (stop in the menu header), anything
        // else ErrorMessageDialogFragment.
        switch (this.kind) {
            case 1:
                app.browser.WebBrowserFragment2 browserFragment = (app.browser.WebBrowserFragment2) this.target;
                // The stop is logged before loading halts. The title bar's menu, if open, is closed
                // afterwards.
                Analytics.getInstance().logEvent("browser_stop", null);
                browserFragment.webView.stopLoading();
                TitleBar titleBar = browserFragment.titleBar;
                if (titleBar != null) {
                    titleBar.dismissPopup();
                    break;
                }
                break;
            default:
                ((ErrorMessageDialogFragment) this.target).dismiss();
                break;
        }
    }
}
