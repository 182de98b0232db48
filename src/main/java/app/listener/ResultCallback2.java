/*
 * Activity result callback for BrowserHomeFragment. After the first RESULT_OK result, it shows a
 * non-cancelable guide dialog in the parent fragment's child manager once. A stored preference
 * flag records that it has been shown.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.browser.BrowserHomeFragment;
import app.controller.AppSettings;
import app.ui.dialog.TryDownloadNavigationDialogFragment;

public final class ResultCallback2 implements ActivityResultCallback<ActivityResult> {
    public final Object owner;

    public ResultCallback2(Object owner) {
        this.owner = owner;
    }

    /**
     * The browser home page's file picker came back (owner: BrowserHomeFragment): after the first
     * pick, the "try downloading" guide is shown once.
     */
    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // owner must be a BrowserHomeFragment; any other type throws ClassCastException.
        BrowserHomeFragment fragment = (BrowserHomeFragment) owner;
        // Any result other than RESULT_OK leaves the dialog unshown and the flag unset.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Fragment parent = fragment.getParentFragment();
            // Without a parent fragment nothing happens and the flag stays unset, so a later
            // result can still show the dialog.
            if (parent != null) {
                Context context = fragment.requireContext();
                // The flag defaults to false, so a fresh install shows the dialog on the first
                // qualifying result.
                boolean alreadyShowed = AppSettings.prefs.getBoolean(context, "has_show_try_download_navigation_dialog", false);
                if (!alreadyShowed) {
                    // The flag is written before the transaction is committed. Once it is set,
                    // later results skip the dialog whether or not this one actually appeared.
                    AppSettings.prefs.setBoolean(fragment.requireContext(), "has_show_try_download_navigation_dialog", true);
                    TryDownloadNavigationDialogFragment dialog = new TryDownloadNavigationDialogFragment();
                    // Non-cancelable: back presses and outside taps do not close it.
                    dialog.setCancelable(false);
                    // commitAllowingStateLoss lets the add go through even after state is saved,
                    // at the risk of losing the dialog on restore.
                    parent.getChildFragmentManager().beginTransaction()
                            .add(dialog, "TryDownloadNavigationDialogFragment")
                            .commitAllowingStateLoss();
                }
            }
        }
    }
}
