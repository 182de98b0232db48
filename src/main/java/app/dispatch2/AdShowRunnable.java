package app.dispatch2;

import app.ads5.AdsRegistry;
import app.listener.LandingCountdownTimer;

/**
 * Runnable that dispatches on kind. 3: the interstitial that the landing screen waited for is
 * ready, so it shows it; its close opens the main screen.
 */
public final class AdShowRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AdShowRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        LandingCountdownTimer timer = (LandingCountdownTimer) target;
        if (timer.activity.isFinishing()) {
            return;
        }
        AdsRegistry.getInstance().showInterstitialAd(timer.activity, "I_EnterMainPage",
                new LandingCountdownTimer.InterstitialCloseListener(timer));
    }
}
