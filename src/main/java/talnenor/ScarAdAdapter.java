/*
 * Starts banner, interstitial and rewarded ad loads on top of j_2. Each of a, b and c creates a
 * loader from the request, config and the inherited d, attaches a listener wrapping the caller's
 * handler, wraps the load call in a Runnable and passes it to k_2.b. When an interstitial or
 * rewarded load reports onAdLoaded, the loader is put into the inherited b under the request's
 * adUnitId; the banner path stores nothing there.
 */
package talnenor;

import android.content.Context;

import app.interstitial.AdLoadListener;
import app.interstitial.InterstitialRequest;
import app.loader.BannerListener;
import app.loader.BannerLoader;
import app.loader.InterstitialListener;
import app.loader.InterstitialLoader;
import app.loader.RewardedListener;
import app.loader.RewardedLoader;
import app.scar.config.ScarConfig;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

public final class ScarAdAdapter extends j_2 {

    /**
     * Read by a, b and c each time they build a loader, so a value assigned later affects only
     * loads started afterwards.
     */
    public ScarConfig config;

    /**
     * Runs the interstitial load and, on success, records the loader in the adapter's b; being a
     * static nested class, it reaches the adapter through an explicit field.
     */
    private static final class InterstitialLoadTask implements Runnable {

        private static final class InterstitialLoadListener implements AdLoadListener {

            private final InterstitialLoadTask task;

            public InterstitialLoadListener(InterstitialLoadTask task) {
                this.task = task;
            }

            @Override
            public void onAdLoaded() {
                task.adapter.b.put(task.request.adUnitId, task.loader);
            }
        }

        private final ScarAdAdapter adapter;
        private final InterstitialLoader loader;
        private final InterstitialRequest request;

        public InterstitialLoadTask(ScarAdAdapter adapter, InterstitialLoader loader, InterstitialRequest request) {
            this.adapter = adapter;
            this.loader = loader;
            this.request = request;
        }

        @Override
        public void run() {
            InterstitialLoadListener listener = new InterstitialLoadListener(this);
            this.loader.load(listener);
        }
    }

    /**
     * Same as InterstitialLoadTask but for a RewardedLoader; the request is still an
     * InterstitialRequest, whose adUnitId is the key.
     */
    private static final class RewardedLoadTask implements Runnable {

        private static final class RewardedLoadListener implements AdLoadListener {

            private final RewardedLoadTask task;

            public RewardedLoadListener(RewardedLoadTask task) {
                this.task = task;
            }

            @Override
            public void onAdLoaded() {
                task.adapter.b.put(task.request.adUnitId, task.loader);
            }
        }

        private final ScarAdAdapter adapter;
        private final RewardedLoader loader;
        private final InterstitialRequest request;

        public RewardedLoadTask(ScarAdAdapter adapter, RewardedLoader loader, InterstitialRequest request) {
            this.adapter = adapter;
            this.loader = loader;
            this.request = request;
        }

        @Override
        public void run() {
            RewardedLoadListener listener = new RewardedLoadListener(this);
            this.loader.load(listener);
        }
    }

    /**
     * Configures the banner loader with the target BannerView, size and a fresh AdView, and sets
     * its listener before the task is created, so the listener is in place when load runs.
     */
    @Override
    public final void a(Context context, BannerView bannerView, InterstitialRequest request, int width, int height, ScarBannerAdHandler handler) {
        BannerLoader loader = new BannerLoader(context, request, config, d, 0);
        loader.bannerView = bannerView;
        loader.width = width;
        loader.height = height;
        loader.adView = new AdView(context);
        BannerListener listener = new BannerListener(handler, loader);
        loader.listener = listener;
        BannerLoadTask task = new BannerLoadTask(loader);

        k_2.b(task);
    }

    /**
     * Creates the interstitial loader with its listener and hands an InterstitialLoadTask to
     * k_2.b; the adapter's b receives the loader only after onAdLoaded.
     */
    @Override
    public final void b(Context context, InterstitialRequest request, ScarInterstitialAdHandler handler) {
        InterstitialLoader loader = new InterstitialLoader(context, request, config, d, 0);
        InterstitialListener listener = new InterstitialListener(handler, loader);
        loader.listener = listener;
        InterstitialLoadTask task = new InterstitialLoadTask(this, loader, request);

        k_2.b(task);
    }

    /**
     * Rewarded counterpart of the interstitial path, using RewardedLoader and RewardedListener.
     */
    @Override
    public final void c(Context context, InterstitialRequest request, ScarRewardedAdHandler handler) {
        RewardedLoader loader = new RewardedLoader(context, request, config, d, 0);
        RewardedListener listener = new RewardedListener(handler, loader);
        loader.listener = listener;
        RewardedLoadTask task = new RewardedLoadTask(this, loader, request);

        k_2.b(task);
    }

    public ScarAdAdapter(d_2 dependencyModule) {
        super(dependencyModule);
    }
}
