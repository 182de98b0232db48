package lock;

import java.util.Date;
import java.util.TimerTask;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * Kind 0: each second of a lockout after too many wrong passcodes, the passcode screen shows the
 * seconds left; at the end the dial pad works again.
 */
public final class CountdownTask extends TimerTask {
    public final PasscodeLockActivity activity;
    public final int kind;

    public CountdownTask(PasscodeLockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            Date until = activity.lockedUntil;
            long seconds = until == null ? 0 : (until.getTime() - new Date().getTime() + 999) / 1000;
            if (seconds > 0) {
                activity.showMessage(activity.getString(R.string.try_again_in_seconds, (int) seconds));
                return;
            }
            cancel();
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }
            activity.lockedUntil = null;
            activity.dialPad.setEnabled(true);
            activity.dialPad.setAlpha(1.0f);
            activity.showMessage(null);
        });
    }
}
