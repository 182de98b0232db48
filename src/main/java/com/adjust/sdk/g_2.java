/*
 * Shows the pause overlay over a full-screen video and fills it with a native ad; the switch has
 * only a default case, so every kind takes this path. The mask, container and close button are
 * shown and wired only while the controller's play state is Pause. Any earlier native ad in the
 * AdConfig holder is then destroyed. Unless the license is ad-free, a layout is inflated into the
 * container and a new native ad is requested, its callback given the layout's ad container. The
 * holder keeps that ad so a later run can destroy it.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ads.AdManager;

import app.ads.AdConfig;

import license.refresh.LicenseManager;

import app.listener.MultiActionClickListener2;
import app.listener.PrivacyAcceptClickListener;

import nativead.NativeAdCallback;


import app.model.PlayState;

import social.media.downloader.video.picture.saver.R;

import app.video.ControllerTouchListener;
import app.video.FullScreenVideoWidgetController;

public final class g_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public g_2(int kind, Object target, Object payload) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public void run() {
        switch (b) {
            default: { // Show the pause overlay and its native ad
                FullScreenVideoWidgetController controller = (FullScreenVideoWidgetController) c;
                AdConfig holder = (AdConfig) d;

                final ViewGroup view = controller.adContainer;
                if (controller.playState == PlayState.Pause) {
                    final View mask = controller.adMask;
                    mask.setVisibility(View.VISIBLE);
                    mask.setOnTouchListener(new ControllerTouchListener(controller));

                    view.setVisibility(View.VISIBLE);

                    final ImageView close = controller.adCloseButton;
                    close.setVisibility(View.VISIBLE);
                    close.setOnClickListener(new MultiActionClickListener2(controller,
                            2));

                    Context context = controller.context;
                    // The old ad is destroyed and cleared before the ad-free check, so an ad-free
                    // user keeps no ad from an earlier pause.
                    if (holder.nativeAd != null) {
                        holder.nativeAd.destroy();
                        holder.nativeAd = null;
                    }

                    // Ad-free users still get the mask and close button, and the container keeps
                    // whatever views it already held.
                    if (LicenseManager.getInstance().isAdFree()) return;

                    view.removeAllViews();
                    Configuration configuration = new Configuration(context.getResources().getConfiguration());
                    // uiMode is changed on a copy of the current configuration, so only the
                    // inflater's context differs and the app's own configuration is untouched.
                    configuration.uiMode = 32;
                    final LayoutInflater layoutInflater =
                            LayoutInflater.from(
                                    context.createConfigurationContext(configuration));
                    layoutInflater.inflate(R.layout.view_video_pause_native_ad, view, true);

                    ViewGroup nativeAdContainer = view.findViewById(R.id.ll_ad_container);
                    final View removeAds = view.findViewById(R.id.tv_remove_ads);
                    if (removeAds != null) {
                        removeAds.setOnClickListener(
                                new PrivacyAcceptClickListener(
                                        context,
                                        3));
                    }

                    // If the inflated layout has no ll_ad_container, no ad is requested and
                    // holder.nativeAd stays null.
                    if (nativeAdContainer != null) {
                        holder.nativeAd = AdManager.getInstance().loadNativeAd(
                                new NativeAdCallback(
                                        holder,
                                        nativeAdContainer));
                    }
                }
                break;
            }
        }
    }
}
