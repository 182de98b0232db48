/*
 * Click handler shared by several dialogs and the download-from-app screen. The target is cast to
 * the type its mode expects, so a mismatched pairing throws ClassCastException.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.browser.WebBrowserFragment2;
import app.controller.AppSettings;
import app.ui.dialog.NavigationTipsDialog;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * Mode picks the target type. Modes 0 and 2 dismiss a dialog, 1 hides the last-visit URL, and 3
 * (or any other) advances the tips dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public DialogClickListener(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.mode) {
            case 0:
                ((MainActivity.LinkFromCopyDetectedDialogFragment) target).dismiss();
                break;
            case 1:
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                // The continue-browsing view is hidden now, and false is stored under
                // need_show_last_visit_url.
                fragment.continueBrowserView.setVisibility(View.GONE);
                Context context = fragment.getContext();
                AppSettings.prefs.putBoolean(context,
                        "need_show_last_visit_url", false);
                break;
            case 2:
                ((WebBrowserFragment2.TikTokDesktopAlertDialog) target).dismiss();
                break;
            case 3:
            default:
                NavigationTipsDialog dialog = (NavigationTipsDialog) target;
                // The pager moves to page 1 and step is set to 1 before updateStep runs, so both
                // hold the same step when the update happens.
                dialog.pager.setCurrentItem(1);
                dialog.step = 1;
                dialog.updateStep();
                break;
        }
    }
}
