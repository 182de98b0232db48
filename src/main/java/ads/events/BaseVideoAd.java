/*
 * Adds teardown to the video ad base: destroy marks the ad not loaded, cancels both timers, resets
 * state to 200, drops every pending main-thread callback and ends the viewability session.
 */
package ads.events;

import android.content.Context;

import loader.AdLoader;

import app.module.Logger;

import model.AdConfig;

public abstract class BaseVideoAd extends BaseVideoAdInternal {
    public final void destroy() {
        Logger.debug("BaseVideoAd", "Ad will be destroyed");
        this.loaded = false;
        if (this.expirationTimer != null) {
            String str2 = BaseVideoAdInternal.TAG;
            Logger.debug(str2, "Stop schedule expiration");
            this.expirationTimer.cancel();
            this.expirationTimer = null;
        }
        stopFetcherTimer();
        this.state = 200;
        // Removing queued runnables here keeps a failure report that is already posted from
        // running after teardown.
        cancelFetch();
        Logger.debug(BaseVideoAdInternal.TAG, "Release ViewControllerVast");
        this.tracker.endSession();
    }

    public BaseVideoAd(Context context, AdConfig adConfig, boolean z, boolean z2, AdLoader.LoadListener listener, ViewCallback viewCallback) throws Exception {
        super(context, adConfig, z, z2, listener, viewCallback);
    }
}
