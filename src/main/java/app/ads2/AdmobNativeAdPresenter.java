/*
 * Renders a loaded NativeAd into a caller's container and ties its lifetime to the listener
 * registry. showAd first asks AdPolicyChecker and then requires a loaded ad, reporting
 * onAdFailedToShow for either refusal. On success it arms the listener and the paid-event hook,
 * builds a NativeAdView from the configured layout, fills and registers each asset view, and swaps
 * that view into the container. The ad, listener and fullScreen flag arrive from the provider
 * through setAd; destroyAd releases the ad and deregisters this presenter.
 */
package app.ads2;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads3.AdLayoutConfig;
import app.ads.core.AdListenerRegistry;
import ads.AdManager;
import adformat.AdFormat2;
import app.ads4.AdSessionInfo;
import app.ads5.AdPolicyChecker;
import app.module.Logger;

import social.media.downloader.video.picture.saver.R;

/**
 * NativeAd presenter
 */
public final class AdmobNativeAdPresenter extends AdManager.AdPresenterBase<NativeAd, Void, AdmobNativeAdProvider.NativeAdListenerBase> {
    public static final Logger logger = new Logger(AdmobNativeAdPresenter.class.getSimpleName());

    @NonNull
    public final AdManager adManager = AdManager.getInstance();

    @Override
    public boolean isAdReady() {
        return ad != null;
    }

    @Override
    public void showAd(@NonNull ViewGroup adContainer, @NonNull AdLayoutConfig adLayoutConfig, @NonNull String tag, @Nullable AdManager.AdImpressionCallback adImpressionCallback) {
        if (!AdPolicyChecker.shouldShow((Application) adManager.segmentTracker.context, fullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native, tag)) {
            logger.info("Skip showAd, should not show");
            if (adImpressionCallback != null) {
                adImpressionCallback.onAdFailedToShow();
            }

            return;
        }

        if (!isAdReady()) {
            logger.error("Native Ad is not ready, fail to show", null);
            if (adImpressionCallback != null) {
                adImpressionCallback.onAdFailedToShow();
            }

            return;
        }

        // Setting sessionInfo is what lets AdmobNativeAdListener forward click, close and
        // impression events; until then it only logs them.
        listener.sessionInfo = new AdSessionInfo(tag, requestId);

        ad.setOnPaidEventListener(new AdmobNativePaidEventListener(this, adContainer, ad, tag, requestId));

        final LayoutInflater inflater = LayoutInflater.from(adContainer.getContext());
        NativeAdView adView = new NativeAdView(adContainer.getContext());
        // Inflating with adView as the parent places the layout inside the NativeAdView, so every
        // asset view found below is a child of the view the ad is registered on.
        View nativeAdRootView = inflater.inflate(adLayoutConfig.layoutId, adView);

        final ViewGroup mediaViewContainer = nativeAdRootView.findViewById(R.id.v_mediaViewContainer);
        // The media container is optional in the layout; without it no MediaView is registered on
        // adView.
        if (mediaViewContainer != null) {
            MediaView mediaView = new MediaView(adContainer.getContext());
            mediaViewContainer.addView(mediaView);
            adView.setMediaView(mediaView);
        }

        final NativeAd.Image icon = ad.getIcon();
        // The icon is bound only when the ad supplies one, and the layout must then contain
        // iv_icon.
        if (icon != null) {
            ImageView iconView = nativeAdRootView.findViewById(R.id.iv_icon);
            iconView.setImageDrawable(icon.getDrawable());
            adView.setIconView(iconView);
        }

        // The title, body and button views are looked up without null checks, so any layout given
        // in adLayoutConfig must define tv_title, tv_body and btn_cta.
        TextView headView = nativeAdRootView.findViewById(R.id.tv_title);
        headView.setText(ad.getHeadline());
        adView.setHeadlineView(headView);

        TextView bodyView = nativeAdRootView.findViewById(R.id.tv_body);
        String body = ad.getBody() == null ? "" : ad.getBody();
        // An empty body is replaced by a line built from a rating above 4, the price and the
        // store. For example, rating 4.5, price "Free" and store "Shop" give the symbol followed
        // by "4.5 Free Shop", while a rating of exactly 4 is left out.
        if (TextUtils.isEmpty(body)) {
            if (ad.getStarRating() != null && ad.getStarRating() > 4) {
                body = "\u2b50 " + ad.getStarRating() + " ";
            }

            if (!TextUtils.isEmpty(ad.getPrice())) {
                body += ad.getPrice() + " ";
            }

            if (!TextUtils.isEmpty(ad.getStore())) {
                body += ad.getStore();
            }
        }

        bodyView.setText(body);
        adView.setBodyView(bodyView);

        Button callToActionView = nativeAdRootView.findViewById(R.id.btn_cta);
        callToActionView.setText(ad.getCallToAction());
        adView.setCallToActionView(callToActionView);

        adView.setNativeAd(ad);

        adContainer.removeAllViews();
        // The ad view copies the container's own width and height, so the container must already
        // have layout params. Removing old children first leaves only this ad inside.
        final ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        adContainer.addView(adView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        if (adImpressionCallback != null) {
            adImpressionCallback.onAdShowed();
        }
    }

    @Override
    public void destroyAd() {
        // Releases the SDK ad first, then unregisters this presenter from the list matching
        // fullScreen.
        if (ad != null) {
            ad.destroy();
        }

        final AdListenerRegistry adListenerRegistry = AdListenerRegistry.getInstance();
        if (fullScreen) {
            adListenerRegistry.fullScreenListeners.remove(this);
        } else {
            adListenerRegistry.listeners.remove(this);
        }
    }
}
