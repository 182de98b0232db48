package app.ui.layout;

import com.applovin.impl.u8_2;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

import app.listener.VerifyEmailTimerTask;

import app.player.VideoPlayerController;

import social.media.downloader.video.picture.saver.R;

/**
 * Runs one of several unrelated actions picked by type: one tick of the email screen's resend
 * countdown (2), or a refresh of the video player (4). The target must be of the class that case
 * casts to, or ClassCastException is thrown.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int type;


    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                VerifyEmailActivity activity = ((VerifyEmailTimerTask) target).activity;
                String sendCodeStr = activity.getString(R.string.send_verification_code);
                // One tick per run. After 60 ticks the button is re-enabled, the label restored
                // and the timer stopped.
                activity.resendCount++;
                if (activity.resendCount >= 60) {
                    activity.setResendEnabled(true);
                    activity.resendText.setText(sendCodeStr);
                    // Reset so the next countdown starts again from 60.
                    activity.resendCount = 0;
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                } else {
                    // Shows the seconds left as 60 - resendCount, e.g. 45 after 15 ticks.
                    activity.resendText.setText(u8_2.b(sendCodeStr, "(").append(60 - activity.resendCount).append("s)").toString());
                }
                break;

            case 4:
                ((VideoPlayerController) target).updateStateFromVideoPlayer();
                break;
        }
    }
}
