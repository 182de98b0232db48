/*
 * Dispatches a click by action code either to reopening the browser from a DownloadFromAppFragment
 * or to resetting a tips dialog, casting the target to match.
 */
package app.browser;

import android.text.TextUtils;
import android.view.View;

import app.controller.AppSettings;
import app.ui.dialog.NavigationTipsDialog;

/**
 * Action picks the target's type: 0 needs a DownloadFromAppFragment (continue browsing), any other
 * value (1) a NavigationTipsDialog (back to the first step).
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
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                // With no last visited URL, null or empty, the current tab from settings is
                // reopened without a URL; otherwise that URL is opened with tab id -1.
                if (TextUtils.isEmpty(fragment.lastVisitUrl)) {
                    long currentTabId = AppSettings.getCurrentTabId(fragment.requireContext());
                    fragment.openWebBrowserTab(currentTabId, null);
                } else {
                    fragment.openWebBrowserTab(-1L, fragment.lastVisitUrl);
                }
                break;
            default:
                NavigationTipsDialog dialog = (NavigationTipsDialog) target;
                // Step is reset before updateStep runs, so the refresh reads step 0 along with the
                // pager at its first page.
                dialog.step = 0;
                dialog.pager.setCurrentItem(0);
                dialog.updateStep();
                break;
        }
    }
}
