package benchad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.Trace;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

import app.module.AppContextHolder;
import app.module.Logger;
import app.perf.PerfTraceFactory;

/**
 * A backup ("bench") ad source with its own ad SDK, outside the mediation. It holds at most one
 * loaded ad of its type, loaded into its unit id once the SDK has started, and shows it when asked;
 * a shown ad is used up. Subclasses do the SDK's part: doLoadAd, doShowAd and release.
 */
public abstract class BenchAdProvider<T> {
    public static final Logger LOG = new Logger("BenchAdProvider");
    /** How long a loaded ad stays fit to show. */
    public static final long AD_EXPIRE_MS = 60L * 60L * 1000L;

    public final T adUnitId;
    public final Serializable param;
    public String impressionId;
    /** elapsedRealtime of the last accepted load; 0 while no ad is held. */
    public long loadTime;
    /** Reset to 0 by a successful load. */
    public long retryDelay;
    /** Times the load under way. */
    public Trace timer;

    public BenchAdProvider(T adUnitId, Serializable param) {
        this.adUnitId = adUnitId;
        this.param = param;
    }

    public boolean isAdReady() {
        return loadTime > 0 && SystemClock.elapsedRealtime() - loadTime < AD_EXPIRE_MS;
    }

    public abstract double getRevenue();

    @NonNull
    public abstract BenchAdType getAdType();

    @NonNull
    public abstract AdsInitializer getInitializer();

    public abstract void doLoadAd(@NonNull T unitId, @NonNull LoadCallback callback);

    public abstract void doShowAd(@NonNull Context context, @NonNull String placement, @NonNull ShowCallback callback);

    public abstract void release();

    public void log(String message) {
        LOG.info("[" + getAdType() + "] " + message);
    }

    /** Starts the ad SDK if need be, then loads an ad; the callback's latch opens when the load ends. */
    public LoadCallback loadAd(@NonNull AppContextHolder app) {
        LoadCallback callback = new LoadCallback(this);
        loadTime = 0;
        timer = PerfTraceFactory.createTrace("BenchAdLoad_" + getAdType());
        timer.start();
        getInitializer().initialize(app, () -> doLoadAd(adUnitId, callback));
        return callback;
    }

    /** Shows the held ad, or tells the callback at once that there is none. */
    public void show(@NonNull Activity activity, @NonNull String placement, @NonNull ShowCallback callback) {
        if (!isAdReady()) {
            log("show, no ad ready, placement: " + placement);
            callback.onAdShowFailed(0, "No ad ready");
            return;
        }
        loadTime = 0;
        doShowAd(activity, placement, callback);
    }

    /** One load's outcome; the success path is the subclass's SDK listener's. */
    public static class LoadCallback {
        public final BenchAdProvider owner;
        public final CountDownLatch latch = new CountDownLatch(1);

        public LoadCallback(BenchAdProvider owner) {
            this.owner = owner;
        }

        public void onLoadFailed(int code, String message) {
            owner.log("==> onAdLoadFailed, code: " + code + ", message: " + message);
            owner.timer.stop();
            latch.countDown();
        }
    }

    public interface ShowCallback {
        void onAdShown();

        void onAdClosed();

        void onAdShowFailed(int code, String message);
    }
}
