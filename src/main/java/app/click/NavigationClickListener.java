package app.click;

import android.view.View;

import com.chartboost.sdk.impl.ql_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import app.browser.WebBrowserFragment2;

import app.ui.dialog.DeleteProgressDialogFragment;

import app.module.Logger;

import analytics.Analytics;

// 多用途点击监听器，按 kind 分派
public final class NavigationClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // kind fixes the target's type: 0 is AdvancedFeedbackActivity, 1 is ql_2, 2 is
        // WebBrowserFragment2, and anything else is DeleteProgressDialogFragment.
        switch (this.kind) {
            case 0:
                int flag = AdvancedFeedbackActivity.FLAG;
                ((AdvancedFeedbackActivity) this.target).finish();
                break;
            case 1:
                ql_2.a((ql_2) this.target, view);
                break;
            case 2:
                app.browser.WebBrowserFragment2 browserFragment = (app.browser.WebBrowserFragment2) this.target;
                Logger log = WebBrowserFragment2.LOG;
                browserFragment.getClass();
                Analytics.getInstance().logEvent("browser_back", null);
                // While attached, back goes through the host activity's back dispatcher. A
                // detached fragment navigates its own history instead.
                if (browserFragment.getActivity() != null) {
                    browserFragment.getActivity().getOnBackPressedDispatcher().c();
                } else {
                    browserFragment.goBack();
                }
                // Refreshed after the back step so the title bar shows the new page. It may be
                // null.
                TitleBar titleBar = browserFragment.titleBar;
                if (titleBar != null) {
                    titleBar.refresh();
                }
                break;
            default:
                ((DeleteProgressDialogFragment) this.target).dismiss();
                break;
        }
    }
}
