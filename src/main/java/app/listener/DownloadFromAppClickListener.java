/*
 * Handles the buttons of the copied-link dialog. Action 8 opens the link in the browser, and any
 * other action sends it to the download-from-app tab for detection. Both paths hide the keyboard
 * first, and the dialog is dismissed at the end.
 */
package app.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.browser.DownloadFromAppFragment;
import app.module.Logger;
import app.util2.ScreenUtils;
import com.drasavik.main.ui.activity.MainActivity;

public final class DownloadFromAppClickListener implements View.OnClickListener {
    public final MainActivity.LinkFromCopyDetectedDialogFragment dialog;
    public final int action;

    public DownloadFromAppClickListener(MainActivity.LinkFromCopyDetectedDialogFragment dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View paramView) {
        MainActivity.LinkFromCopyDetectedDialogFragment dialogFragment = dialog;
        MainActivity activity = (MainActivity) dialogFragment.getActivity();
        // If the dialog is no longer attached to an activity, the click does nothing and the
        // dialog is not dismissed.
        if (activity != null) {
            // linkOpened is set before dismiss, so it is already true when the dismissal runs.
            dialogFragment.linkOpened = true;
            if (action == 8) {
                Logger logger = MainActivity.LOG;
                ScreenUtils.hideKeyboard(activity);
                activity.openBrowserUrl(
                        dialogFragment.url);
            } else {
                Logger logger = MainActivity.LOG;
                ScreenUtils.hideKeyboard(activity);
                String url = dialogFragment.url;
                Fragment fragment = activity.getCurrentFragment();
                // If another tab is showing, the tab is switched by tag and the current fragment
                // is read again.
                if (!(fragment instanceof DownloadFromAppFragment)) {
                    activity.getTabDelegate().selectByTag("DownloadFromApp");
                    fragment = activity.getCurrentFragment();
                }

                // If the switch still did not make that fragment current, detection is skipped but
                // the dialog is still dismissed.
                if (fragment instanceof DownloadFromAppFragment) {
                    int id = com.apm.insight.runtime.q_2.d(url);
                    ((DownloadFromAppFragment) fragment).startDetectFromApp(id, url);
                }
            }

            dialogFragment.dismiss();
        }

    }
}
