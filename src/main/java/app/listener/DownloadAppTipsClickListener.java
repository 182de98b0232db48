/*
 * Handles clicks by kind. Kind 0 closes the download-from-app tips screen. Kind 1 asks a
 * DownloadFromAppFragment parent to show app tips 3 and then closes the navigation dialog. Any
 * other kind asks the video action bar's callback to show the sleep timer.
 */
package app.listener;

import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.player.model.PlayerControlsListener;
import app.ui.dialog.AppNavigationDialog;
import app.video.PlayerActions;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

public final class DownloadAppTipsClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public DownloadAppTipsClickListener(Object obj, int value) {
        this.kind = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int ordinal = this.kind;
        Object obj = this.target;
        switch (ordinal) {
            case 0:
                DownloadFromAppTipsActivity downloadFromAppTipsActivity = (DownloadFromAppTipsActivity) obj;
                int[] iArr = DownloadFromAppTipsActivity.appTypes;
                downloadFromAppTipsActivity.finish();
                return;
            case 1:
                AppNavigationDialog appNavigationDialog = (AppNavigationDialog) obj;
                int dialogType = AppNavigationDialog.TYPE_UNKNOWN;
                // Only a DownloadFromAppFragment parent is notified. The dialog is dismissed
                // whatever the parent is.
                if (appNavigationDialog.getParentFragment() instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) appNavigationDialog.getParentFragment()).clickAppTips(3);
                }
                appNavigationDialog.dismissAllowingStateLoss();
                return;
            default:
                // With a null callback the click is ignored. Otherwise the callback must be a
                // PlayerActions for the cast to succeed.
                PlayerControlsListener awVideoController = ((VideoActionBarView) obj).callback;
                if (awVideoController != null) {
                    ((PlayerActions) awVideoController).showSleepTimer();
                    return;
                }
                return;
        }
    }
}
