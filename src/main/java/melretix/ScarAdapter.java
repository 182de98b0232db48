/*
 * Builds one loader per ad format, banner in a, interstitial in b and rewarded in c, from the
 * context, the request, the factory field and the inherited d. Each loader gets a callback that
 * wraps the given handler together with the loader, and a load Runnable is then passed to k_2.b.
 * The interstitial and rewarded runnables also carry this adapter, so their listeners can put the
 * loaded loader into b keyed by placementId; the banner runnable carries only the loader and calls
 * load(null).
 */
package melretix;

import android.content.Context;

import app.interstitial.AdRequest;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import config.ConfigHolder;

import scarloaders.BannerAdLoader;
import scarloaders.BannerCallback;
import scarloaders.InterstitialAdLoader;
import scarloaders.InterstitialCallback;
import scarloaders.RewardedAdLoader;
import scarloaders.RewardedCallback;

public final class ScarAdapter extends j_2 {

    /**
     * Not set by the constructor; each loader receives whatever value it holds when a, b or c is
     * called.
     */
    public ConfigHolder factory;

    public ScarAdapter(com.unity3d.scar.adapter.common.d_2 adapterParameters) {
        super(adapterParameters);
    }

    @Override
    public final void a(
            Context context,
            BannerView bannerAd,
            AdRequest adConfiguration,
            int width,
            int height,
            ScarBannerAdHandler scarBannerAdHandler) {

        // Size, view, AdView and callback are all set before the runnable is queued, because the
        // banner runnable only calls load(null) and configures nothing.
        BannerAdLoader bannerAdLoader = new BannerAdLoader(context, adConfiguration, factory, d, 1);
        bannerAdLoader.bannerView = bannerAd;
        bannerAdLoader.width = width;
        bannerAdLoader.height = height;
        bannerAdLoader.adView = new AdView(context);
        bannerAdLoader.callback =
                new BannerCallback(scarBannerAdHandler, bannerAdLoader);

        k_2.b(new BannerLoadRunnable(bannerAdLoader));
    }

    @Override
    public final void b(
            Context context,
            AdRequest adConfiguration,
            ScarInterstitialAdHandler scarInterstitialAdHandler) {

        InterstitialAdLoader interstitialAdLoader =
                new InterstitialAdLoader(context, adConfiguration, factory, d, 1);
        interstitialAdLoader.callback =
                new InterstitialCallback(
                        scarInterstitialAdHandler, interstitialAdLoader);

        // Passing this lets the listener reach b once loading succeeds.
        k_2.b(new InterstitialLoadRunnable(this, interstitialAdLoader, adConfiguration));
    }

    @Override
    public final void c(
            Context context,
            AdRequest adConfiguration,
            ScarRewardedAdHandler scarRewardedAdHandler) {

        RewardedAdLoader rewardedAdLoader =
                new RewardedAdLoader(context, adConfiguration, factory, d, 1);
        rewardedAdLoader.callback = new RewardedCallback(scarRewardedAdHandler, rewardedAdLoader);

        k_2.b(new RewardedLoadRunnable(this, rewardedAdLoader, adConfiguration));
    }
}
