/*
 * Shows a full-screen native interstitial ad whose close button counts down before it can be used.
 * It reports to a callback found in a shared cache by the intent's id. onCreate tints the status
 * bar, wires the close button to an InterstitialCloseListener and requests the ad.
 * NativeAdShowCallback then renders the ad into the container and starts the five-second
 * countdown. When the countdown ends, the timer sets canClose, after which a back press or a tap
 * on the button finishes the activity; onDestroy releases the ad and reports onDismiss.
 */
package com.velvotra.director.bench.fullscreennative.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.velvotra.director.bench.fullscreennative.ui.view.CountDownProgressButton;
import com.welvelix.common.activity.ThinkActivity;

import app.module.Logger;

import ads.AdManager;

import app.util2.Cache;

import app.util2.ScreenUtils;

import app.bench.InterstitialCloseListener;

import app.ads.ui.AdShowListener;
import app.ads3.AdLayoutConfig;

import social.media.downloader.video.picture.saver.R;

public class NativeInterstitialActivity extends ThinkActivity {
    public static final Logger logger = new Logger("NativeInterstitialActivity");
    /**
     * False until CountDownProgressTimer.onFinish sets it through the close listener's activity
     * reference; the back handler checks it.
     */
    public boolean canClose;

    @Nullable
    public AdManager.AdLoader2 nativeAd;
    public String sceneId;
    public String dataRepoCallbackId;

    public ViewGroup adContainer;
    public CountDownProgressButton closeButton;
    public InterstitialCallback callback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_interstitial);

        Window window = getWindow();
        int statusBarColor = getColor(R.color.ad_bg);
        // The third argument is true when the colour's luminance is above 0.5, meaning a light
        // colour.
        ScreenUtils.setStatusBarColor(window, statusBarColor,
                ColorUtils.calculateLuminance(statusBarColor) > 0.5);

        View adArea = findViewById(R.id.v_ad_area);
        adContainer = adArea.findViewById(R.id.ll_ad_container);
        closeButton = findViewById(R.id.btn_close);
        // The listener holds this activity in its activity field, which the button and timer use
        // to finish the screen and set canClose.
        closeButton.setCallback(new InterstitialCloseListener(this));

        Intent intent = getIntent();
        sceneId = intent.getStringExtra("scene_id");
        dataRepoCallbackId = intent.getStringExtra("data_repo_callback_id");

        // Back presses are always consumed here; before the countdown ends they do nothing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (canClose) finish();
            }
        });

        // A missing id or cache entry yields null, and the screen closes without reporting
        // anything.
        callback = (InterstitialCallback) Cache.getInstance().get(dataRepoCallbackId);
        if (callback == null) {
            finish();
            return;
        }

        if (AdManager.getInstance().isNativeAdReady()) {
            nativeAd = AdManager.getInstance().showNativeAd(new NativeAdShowCallback(this));
            // onShow is reported as soon as the ad is requested, before onNativeAdLoaded renders
            // it.
            callback.onShow();
        } else {
            logger.info("Native ad is not ready, finish directly");
            // nativeAd stays null here, so onDestroy will not also report onDismiss.
            finish();
            callback.onAdUnavailable();
        }
    }

    @Override
    public final void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            callback.onDismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        Cache.getInstance().put(callback, dataRepoCallbackId);
        super.onSaveInstanceState(outState);
    }

    /** Draws the loaded ad into the screen and starts the close button's countdown. */
    public static final class NativeAdShowCallback implements AdManager.NativeAdCallback {
        private final NativeInterstitialActivity activity;

        public NativeAdShowCallback(NativeInterstitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNativeAdLoaded() {
            activity.adContainer.setVisibility(View.VISIBLE);
            // The ad is laid out with view_ads_native_10 and tagged with the scene id from the
            // intent.
            activity.nativeAd.show(activity.adContainer, new AdLayoutConfig(R.layout.view_ads_native_10),
                    activity.sceneId, new AdShowListener(activity));
            // The countdown starts only once the ad is shown, so the five-second close delay is
            // measured from display rather than from onCreate.
            activity.closeButton.start(CLOSE_COUNTDOWN_MILLIS);
        }
    }

    /** How long the close button counts down before the ad can be closed. */
    public static final long CLOSE_COUNTDOWN_MILLIS = 5000L;

    /**
     * Looked up from the cache by data_repo_callback_id; onShow and onDismiss bracket a shown ad,
     * and onAdUnavailable replaces both.
     */
    public interface InterstitialCallback {
        void onAdUnavailable();
        void onShow();
        void onDismiss();
    }
}
