/*
 * One class serves two owners. As a title-bar listener it pauses DownloadTaskVideoPlayerActivity
 * and shows its delete dialog. As an activity-result callback it handles a returned result for
 * PasscodeLockActivity. Each method casts owner, so only the callback that matches the owner's
 * type may be called.
 */
package app.listener;

import android.view.View;

import androidx.activity.result.ActivityResult;

import app.controller.AppSettings;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;


public final class PasscodePlayerCallbacks implements ActivityResultCallback, TitleBar.ButtonClickListener {
    public final Object owner;

    public PasscodePlayerCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity) owner;
        activity.pausePlayback();
        activity.showDeleteTaskDialog();
    }

    @Override
    public void onActivityResult(Object activityResult) {
        PasscodeLockActivity activity = (PasscodeLockActivity) owner;
        ActivityResult result = (ActivityResult) activityResult;
        // -1 is Activity.RESULT_OK; any other result, such as a cancel, leaves the lock screen
        // unchanged.
        if (result.getResultCode() != -1) {
            return;
        }
        AppSettings.resetUnlockFailures(activity);
        // A running countdown is cancelled, and the dial pad is enabled again at full opacity.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
            activity.dialPad.setEnabled(true);
            activity.dialPad.setAlpha(1.0f);
        }
        // The mode is set before setupViews, so the rebuilt views follow Setup.
        activity.mode = lock.LockMode.Setup;
        activity.setupViews();
    }
}
