/*
 * Waits five seconds once and then asks the browser fragment to recount its videos. Because the
 * tick interval equals the total time, onTick does no work.
 */
package app.browser;

import android.os.CountDownTimer;

import app.module.Logger;

public final class AutoDismissTimer extends CountDownTimer {
    public final WebBrowserFragment2 owner;

    public AutoDismissTimer(WebBrowserFragment2 owner) {
        super(5000L, 5000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        final Logger log = WebBrowserFragment2.LOG;
        owner.refreshVideoCount();
    }

    @Override
    public final void onTick(long millisUntilFinished) {}
}
