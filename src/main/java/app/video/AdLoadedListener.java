/*
 * Bridges two unrelated callbacks through one pair of untyped fields, so what target and callback
 * hold depends on which interface method fires. As a cast ResultCallback2 it expects a
 * CastRemoteVideoPlayer and a DeferredStateCallback, and it posts the Boolean result as a type-0
 * DeferredTask onto the player's handler. As a native-ad load listener it expects an
 * AdmobNativeAdProvider and an AdmobNativeAdListener. It records the loaded ad on the provider,
 * notifies every AdEventHub listener and stops the load trace. When an AdmobNativeAdPresenter is
 * registered for the same full-screen flag, it hands the ad to that presenter.
 */
package app.video;

import android.os.SystemClock;

import app.ads2.AdUtils;
import app.ads2.AdmobNativeAdListener;
import app.ads2.AdmobNativeAdPresenter;
import app.ads2.AdmobNativeAdProvider;
import app.module.Logger;
import app.player.DeferredStateCallback;

import com.applovin.impl.rb_2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.perf.metrics.Trace;

import cast.ResultCallback2;

import java.util.ArrayList;

import app.ads.core.AdEventHub;
import app.ads3.AdEventListener;
import app.ads.core.AdListenerRegistry;
import ads.AdManager;

public final class AdLoadedListener implements ResultCallback2, NativeAd.OnNativeAdLoadedListener {
    /**
     * Both fields are cast only when a callback fires, so pairing the objects with the wrong
     * callback ends in a ClassCastException.
     */
    public final Object target;
    public final Object callback;

    public AdLoadedListener(Object target, Object callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onResult(Object obj) {
        CastRemoteVideoPlayer castRemoteVideoPlayer = (CastRemoteVideoPlayer) this.target;
        DeferredStateCallback deferredStateCallback = (DeferredStateCallback) this.callback;
        Boolean result = (Boolean) obj;
        // Posting instead of calling directly moves the DeferredStateCallback onto the handler's
        // thread; DeferredTask case 0 logs the flag and forwards it.
        castRemoteVideoPlayer.handler.post(new DeferredTask(0, result, deferredStateCallback));
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobNativeAdProvider admobNativeAdProvider = (AdmobNativeAdProvider) this.target;
        AdmobNativeAdListener adListener = (AdmobNativeAdListener) this.callback;
        String adSourceName = AdUtils.getAdSourceName(nativeAd.getResponseInfo());
        Logger logger = AdmobNativeAdProvider.logger;
        StringBuilder builder = rb_2.c("==> onAdLoaded, adSourceName: ", adSourceName, ", isFullScreen: ");
        boolean isFullScreen = admobNativeAdProvider.isFullScreen;
        logger.debug(builder.append(isFullScreen).toString());
        // The provider keeps the ad and listener until a matching presenter claims them below; if
        // none matches, they stay here.
        admobNativeAdProvider.nativeAd = nativeAd;
        admobNativeAdProvider.adListener = adListener;
        admobNativeAdProvider.retryCounter.reset();
        admobNativeAdProvider.loadTime = SystemClock.elapsedRealtime();
        admobNativeAdProvider.loadingStartTime = 0L;
        ArrayList listeners = AdEventHub.instance.listeners;
        if (!listeners.isEmpty()) {
            // The size is read once, so listeners added during this loop are not visited in this
            // pass.
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((AdEventListener) listener).onAdLoaded();
            }
        }
        Trace trace = admobNativeAdProvider.loadTrace;
        // The null check is needed because loadTrace may not be set; stop is skipped then.
        if (trace != null) {
            trace.stop();
        }
        AdManager.AdLoader2 loader = AdListenerRegistry.getInstance().getPresenter(isFullScreen);
        // Only an AdmobNativeAdPresenter takes the ad; for a null or other loader the ad stays on
        // the provider.
        if (loader instanceof AdmobNativeAdPresenter) {
            ((AdmobNativeAdPresenter) loader).setAd(nativeAd, null, adListener, isFullScreen);
            // Clearing the provider's references after the hand-off leaves the presenter as the
            // only holder of the ad before requestNativeAd is called.
            admobNativeAdProvider.nativeAd = null;
            admobNativeAdProvider.adListener = null;
            admobNativeAdProvider.requestNativeAd();
        }
    }
}
