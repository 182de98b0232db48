/*
 * Timer listener that marks an ad as no longer loaded when its expiration countdown finishes;
 * ticks are ignored.
 */
package ads.events;

import app.module.Logger;

import utils.CountDownListenerTimer;

public final class ExpirationListener implements CountDownListenerTimer.TimerListener {
    public final BaseVideoAdInternal ad;

    public ExpirationListener(BaseVideoAdInternal baseVideoAdInternal) {
        this.ad = baseVideoAdInternal;
    }

    @Override // utils.CountDownListenerTimer.TimerListener
    public final void onFinish() {
        String str = BaseVideoAdInternal.TAG;
        Logger.debug(str, "Ad content is expired");
        BaseVideoAdInternal baseVideoAdInternal = this.ad;
        // Clearing the reference means a later destroy does not cancel a timer that has already
        // finished; no listener is notified here.
        baseVideoAdInternal.expirationTimer = null;
        baseVideoAdInternal.loaded = false;
        baseVideoAdInternal.state = 200;
    }

    @Override // utils.CountDownListenerTimer.TimerListener
    public final void onTick(long j) {
    }
}
