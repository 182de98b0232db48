/*
 * Holds the shared state of a video ad: load flag, state, timers, listener, fetcher and a
 * viewability session. Failure reports go through a Handler on the main looper, so
 * AdFailureRunnable runs on the main thread whatever thread reports the error. cancelFetch empties
 * that queue and stopFetcherTimer cancels the fetch countdown, and both can be called repeatedly.
 */
package ads.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import model.AdConfig;

import loader.AdLoader;

import sdk.AdError2;
import sdk.AdManager;

import utils.AdFetcher;
import utils.CountDownListenerTimer;
import utils.CountDownTimer2;

import viewability.DefaultViewabilitySession;

import app.module.Logger;

public abstract class BaseVideoAdInternal {
    static final String TAG = "BaseVideoAdInternal";
    public final Context context;
    public final AdFetcher fetcher;
    public CountDownListenerTimer fetcherTimer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean loaded;
    public androidx.datastore.preferences.protobuf.p_2 listener;
    public CountDownListenerTimer expirationTimer;
    public PendingAd renderer;
    public int state;
    public long startTime;
    public final DefaultViewabilitySession tracker;
    public final String url;

    public BaseVideoAdInternal(Context context, AdConfig adConfig, boolean z, boolean z2, AdLoader.LoadListener loadListener, ViewCallback viewCallback) throws Exception {
        String adUrl = adConfig.getUrl();
        // A null context or a null or empty ad URL stops construction with AdError2 code 18, the
        // same code ProcessorErrorListener uses.
        if (context == null || TextUtils.isEmpty(adUrl)) {
            AdError2 error = new AdError2("Error rendering VAST ad");
            error.errorCode = 18;
            throw error;
        } else {
            // 200 is also the value every reset path in this package restores.
            this.state = 200;
            this.context = context;
            this.url = adUrl;
            this.fetcher = new AdFetcher();
            this.tracker = new DefaultViewabilitySession(AdManager.getSessionConfig());
        }
    }

    public final void notifyLoadFailed(PlayerInfo adError) {
        post(new AdFailureRunnable(0, this, adError));
    }

    public final void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    public final void cancelFetch() {
        String str = TAG;
        Logger.debug(str, "Cancel ad fetcher");
        // A null token removes every pending runnable and message on this handler, not only fetch
        // work.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void stopFetcherTimer() {
        String str = TAG;
        Logger.debug(str, "Stop fetcher timer");
        CountDownTimer2 countDownTimer2 = this.fetcherTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            this.fetcherTimer = null;
        }
    }
}
