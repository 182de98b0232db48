package app.click;

import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import app.browser.WebBrowserFragment2;

import app.ui.dialog.ErrorMessageDialogFragment;

import app.module.Logger;

import analytics.Analytics;

// kind 0=切换选中状态, kind 1=停止加载页面, 其他=关闭对话框
public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ToolbarClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind fixes the target's type: 0 AdvancedFeedbackActivity, 1 WebBrowserFragment2,
        // anything else ErrorMessageDialogFragment.
        switch (this.kind) {
            case 0:
                ImageView view2 = ((AdvancedFeedbackActivity) this.target).toggleView;
                // Each click flips the selected state, so two clicks restore it.
                view2.setSelected(!view2.isSelected());
                break;
            case 1:
                app.browser.WebBrowserFragment2 browserFragment = (app.browser.WebBrowserFragment2) this.target;
                Logger log = WebBrowserFragment2.LOG;
                browserFragment.getClass();
                // The stop is logged before loading halts. The title bar, if present, is refreshed
                // afterwards so it shows the stopped state.
                Analytics.getInstance().logEvent("browser_stop", null);
                browserFragment.webView.stopLoading();
                TitleBar titleBar = browserFragment.titleBar;
                if (titleBar != null) {
                    titleBar.refresh();
                    break;
                }
                break;
            default:
                ((ErrorMessageDialogFragment) this.target).dismiss();
                break;
        }
    }
}
