/*
 * Title-bar button handler shared by two screens. One branch pauses the video player and opens a
 * rename dialog for the current download, with a RenameDialogCallback to apply the result. The
 * other branch opens the license upgrade screen from a browser fragment. The caller picks the
 * branch through kind and must pass a target that matches it.
 */
package app.zenriza;

import android.content.Intent;
import android.view.View;

import app.browser.BrowserHomeFragment;
import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

/**
 * Behavior depends on kind: 0 expects the video player activity as target, any other value a
 * BrowserHomeFragment.
 */
public final class PlayerClickListener implements TitleBar.ButtonClickListener {
    public final int kind;
    /**
     * The target is cast only at click time, so a target that doesn't match kind fails with
     * ClassCastException when the button is pressed, not when the listener is built.
     */
    public final Object target;

    public PlayerClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        switch (this.kind) {
            case 0:
                DownloadTaskVideoPlayerActivity downloadTaskVideoPlayerActivity = (DownloadTaskVideoPlayerActivity) this.target;
                Logger logger = DownloadTaskVideoPlayerActivity.LOG;
                // Playback is paused before the lookup, so it stays paused even when there is no
                // current item and no dialog appears.
                downloadTaskVideoPlayerActivity.pausePlayback();
                DownloadedTaskData downloadedTaskData = downloadTaskVideoPlayerActivity.getCurrentTaskData();
                if (downloadedTaskData != null) {
                    // The dialog starts from the file's current name, and RenameDialogCallback
                    // carries the activity and item it needs to apply the result.
                    RenameFileDialogFragment newInstance = RenameFileDialogFragment.newInstance(downloadedTaskData.getFileName(), new RenameDialogCallback(downloadTaskVideoPlayerActivity, downloadedTaskData));
                    newInstance.show(downloadTaskVideoPlayerActivity.getSupportFragmentManager(), "RenameFileDialogFragment");
                    return;
                }
                return;
            default:
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) this.target;
                Logger logger2 = BrowserHomeFragment.LOG;
                // Starts AppLicenseUpgradeActivity, using the fragment's host activity as the
                // Intent context.
                browserHomeFragment.startActivity(new Intent(browserHomeFragment.getActivity(), AppLicenseUpgradeActivity.class));
                break;
        }
    }
}
