/*
 * Waits up to 5000 ms, checking every 500 ms, for RemoteConfig to report ready. On ready it
 * invokes the listener through AppContext.invokeListener. The ready path and the timeout path both
 * clear AdPolicyChecker.remoteConfigTimer. On timeout it logs an error and still invokes the
 * listener, so the caller continues either way.
 */
package app.ads5;

import android.os.CountDownTimer;

import app.module.AppContext;

import app.config.RemoteConfig;

public final class RemoteConfigWaitTimer extends CountDownTimer {
    public final com.unity3d.ads.c_2 listener;

    public RemoteConfigWaitTimer(com.unity3d.ads.c_2 ons) {
        super(5000, 500);
        this.listener = ons;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        if (remoteConfig.ready) {
            // Cancels whatever timer AdPolicyChecker holds and then stores null in that shared
            // field.
            CountDownTimer timer = AdPolicyChecker.remoteConfigTimer;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            AdPolicyChecker.remoteConfigTimer = timer;
            AppContext.invokeListener(this.listener);
            AdPolicyChecker.LOG.info("Remote config is ready");
        }
    }

    @Override
    public final void onFinish() {
        // On timeout the shared field is cleared without a cancel call, because the countdown has
        // already ended.
        CountDownTimer timer = null;
        AdPolicyChecker.remoteConfigTimer = timer;
        AppContext.invokeListener(this.listener);
        AdPolicyChecker.LOG.error("waitForRemoteConfigReady timeout", null);
    }
}
