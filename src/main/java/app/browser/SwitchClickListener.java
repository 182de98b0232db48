package app.browser;

import android.text.TextUtils;
import android.view.View;

import app.controller.AppSettings;
import app.ui.dialog.NavigationTipsDialog;
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

/**
 * Action picks the target's type: 0 needs a BrowserDialogFragment, 1 a NavigationTipsDialog, and
 * any other value a ViewControllerVast.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SwitchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BrowserDialogFragment fragment = (BrowserDialogFragment) target;
                // With no remembered URL, the current tab is reopened. Otherwise the saved URL is
                // opened with -1 passed as the tab id.
                if (TextUtils.isEmpty(fragment.lastVisitUrl)) {
                    long currentTabId = AppSettings.getCurrentTabId(fragment.requireContext());
                    fragment.openBrowser(currentTabId, null);
                } else {
                    fragment.openBrowser(-1L, fragment.lastVisitUrl);
                }
                break;
            case 1:
                NavigationTipsDialog dialog = (NavigationTipsDialog) target;
                // Step and pager are both reset to the first page before updateStep, so they stay
                // in agreement.
                dialog.step = 0;
                dialog.pager.setCurrentItem(0);
                dialog.updateStep();
                break;
            default:
                ViewControllerVast.c((ViewControllerVast) target, view);
                break;
        }
    }
}
