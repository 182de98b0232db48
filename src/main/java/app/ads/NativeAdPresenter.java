/*
 * Renders a native ad that a NativeAdProvider handed over via setAd into a ViewGroup. showAd
 * checks policy and readiness, then sets a click listener, a revenue listener and local extras on
 * the loader. It binds the ad into a MaxNativeAdView built from the layout config, replaces the
 * container's children with it, and notifies the callback and AdEventHub. destroy releases the ad
 * through the loader and removes this presenter from the registry list that matches fullScreen.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import social.media.downloader.video.picture.saver.R;

import app.ads.core.AdEventHub;
import app.ads.core.AdListenerRegistry;
import app.ads3.AdLayoutConfig;
import ads.AdManager;
import adformat.AdFormat2;
import app.ads4.AdSessionInfo;
import app.ads5.AdPolicyChecker;
import app.module.Logger;

public final class NativeAdPresenter extends AdManager.AdPresenterBase<MaxAd, MaxNativeAdLoader, Void> {
    public static final Logger logger = new Logger("MaxNativeAdPresenter");
    public final AdManager adManager = AdManager.getInstance();

    @Override
    public boolean isAdReady() {
        // Both values come from setAd. There is no freshness check here, unlike the provider.
        return ad != null && loader != null;
    }

    @Override
    public void showAd(
            @NonNull ViewGroup container,
            @NonNull AdLayoutConfig layoutConfig,
            @NonNull String scene,
            AdManager.AdImpressionCallback callback
    ) {
        // fullScreen picks FullScreenNative or Native. The same choice is used for the policy
        // check and for every event below.
        boolean shouldShow = AdPolicyChecker.shouldShowAd(
                (Application) adManager.segmentTracker.context,
                fullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native,
                scene
        );
        if (!shouldShow) {
            logger.info("Skip showAd, should not show");
            if (callback != null) callback.onAdFailedToShow();
            return;
        }

        if (!isAdReady()) {
            logger.error("Native Ad is not ready, fail to show", null);
            if (callback != null) callback.onAdFailedToShow();
            return;
        }

        // The impression id is this presenter's requestId, not a new UUID, so repeated shows of
        // one presenter share it.
        String impressionId = this.requestId;
        // This replaces the NativeAdLoadListener on the loader, so later load callbacks reach a
        // listener that only handles clicks.
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(@NonNull MaxAd ad) {
                logger.info("==> onNativeAdClicked");
                for (var l : AdEventHub.INSTANCE.listeners) {
                    l.onAdClicked(fullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native, new AdSessionInfo(scene, impressionId));
                }
            }
        });
        loader.setRevenueListener(new NativeAdRevenueListener(this, container, scene, impressionId));
        loader.setLocalExtraParameter("scene", scene);
        loader.setLocalExtraParameter("impression_id", impressionId);

        Context base = container.getContext();
        // The layout from layoutConfig must contain views with these ids for the binder to fill
        // them.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutConfig.layoutId)
                .setTitleTextViewId(social.media.downloader.video.picture.saver.R.id.tv_title)
                .setBodyTextViewId(R.id.tv_body)
                .setIconImageViewId(R.id.iv_icon)
                .setMediaContentViewGroupId(R.id.v_mediaViewContainer)
                .setOptionsContentViewGroupId(R.id.v_options)
                .setCallToActionButtonId(R.id.btn_cta)
                .build();
        var v = new MaxNativeAdView(binder, base);
        // render fills the bound views of v with this ad's assets.
        loader.render(v, ad);

        // Any previous ad view is removed, so the container holds only this one.
        container.removeAllViews();
        // getLayoutParams() is null when the container has none; the container's default
        // params are used then.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Only width and height are copied from the container's own params. Example: a container
        // with width -1 (MATCH_PARENT) and height 600 px gives the ad view -1 by 600.
        if (lp == null) container.addView(v);
        else container.addView(v, new ViewGroup.LayoutParams(lp.width, lp.height));

        // onAdShowed fires right after the view is added, not on an impression callback from MAX.
        if (callback != null) callback.onAdShowed();
        for (var l : AdEventHub.INSTANCE.listeners)
            l.onAdShown(fullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native, new AdSessionInfo(scene, impressionId));
    }

    @Override
    public void destroy() {
        // Only this ad is destroyed through the loader.
        if (loader != null) loader.destroy(ad);
        var p = AdListenerRegistry.getInstance();
        // The list is chosen by fullScreen, so it must be the list this presenter was registered
        // in.
        if (fullScreen) p.fullScreenListeners.remove(this);
        else p.listeners.remove(this);
    }
}
