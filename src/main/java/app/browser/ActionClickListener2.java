/*
 * Routes a click to one of four actions picked by the kind given at construction, casting target
 * to the type that branch expects. Kind 0 opens the web navigation screen through the album-list
 * fragment's syncLauncher. Kind 1 stores a true setting and closes the dialog. Kind 2 closes the
 * cast-help screen, and any other kind presses back on the activity hosting the player's fragment.
 * Target and kind must be paired correctly, because a wrong pairing only fails as a
 * ClassCastException at click time.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

import app.controller.AppSettings;
import app.module.Logger;
import app.ui.dialog.SetDelayLockDialog;

/** Click listener shared by several screens; {@code kind} selects the action. */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) target;
                Logger logger = DownloadedAlbumListFragment.LOG;
                downloadedAlbumListFragment.getClass();
                Intent intent = new Intent(downloadedAlbumListFragment.getContext(), WebBrowserNavigationActivity.class);
                // Launching through the fragment's launcher, rather than with startActivity, means
                // the fragment gets the result back through the callback registered with that
                // launcher.
                downloadedAlbumListFragment.syncLauncher.launch(intent, null);
                return;
            case 1:
                SetDelayLockDialog setDelayLockDialog = (SetDelayLockDialog) target;
                Context context = setDelayLockDialog.getContext();
                // The setting is written before the dialog is dismissed, so the stored value does
                // not depend on the dismissal going through.
                AppSettings.prefs.putBoolean(context, "delay_lock_switch", true);
                setDelayLockDialog.dismissAllowingStateLoss();
                return;
            case 2:
                CastHelpActivity castHelpActivity = (CastHelpActivity) target;
                Logger logger2 = CastHelpActivity.LOG;
                castHelpActivity.finish();
                return;
            default:
                // The chain reaches the activity through the player's fragment. getActivity
                // returns null when that fragment is not attached, and then the click does
                // nothing.
                Activity activity = ((TitleBarController) target).playerController.player.fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
        }
    }
}
