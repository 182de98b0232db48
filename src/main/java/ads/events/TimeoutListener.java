/*
 * Treats the end of the ad processing countdown as a load failure. It drops queued main-thread
 * work, calls ServiceHelper.dismiss with code 18 and logs the timeout. It then performs the same
 * reset as AdFailureRunnable mode 0. Ticks are ignored.
 */
package ads.events;

import android.text.TextUtils;

import app.module.Logger;

import utils.CountDownListenerTimer;
import utils.ServiceHelper;

public final class TimeoutListener implements CountDownListenerTimer.TimerListener {
    public final BaseVideoAdInternal ad;

    public TimeoutListener(BaseVideoAdInternal baseVideoAdInternal) {
        this.ad = baseVideoAdInternal;
    }

    @Override // utils.CountDownListenerTimer.TimerListener
    public final void onFinish() {
        BaseVideoAdInternal baseVideoAdInternal = this.ad;
        // Emptying the handler first means a failure report already queued cannot call the
        // listener a second time.
        baseVideoAdInternal.cancelFetch();
        ServiceHelper.dismiss(18, baseVideoAdInternal.context);
        Logger.debug(BaseVideoAdInternal.TAG,
                "Ad fails to load: "
                + (TextUtils.isEmpty("Ad processing timeout") ? "Unknown error" : "Ad processing timeout"));
        baseVideoAdInternal.state = 200;
        baseVideoAdInternal.loaded = false;
        baseVideoAdInternal.stopFetcherTimer();
        androidx.datastore.preferences.protobuf.p_2 listener = baseVideoAdInternal.listener;
        if (listener != null) {
            listener.g();
        } else {
            Logger.warn(BaseVideoAdInternal.TAG, "Warning: empty listener", null);
        }
    }

    @Override // utils.CountDownListenerTimer.TimerListener
    public final void onTick(long j) {
    }
}
