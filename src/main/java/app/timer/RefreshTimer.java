package app.timer;

import android.os.CountDownTimer;

/** Holds the home tab presenter's countdown, cancelled when the presenter is destroyed. */
public final class RefreshTimer {
    public CountDownTimer countDownTimer;
}
