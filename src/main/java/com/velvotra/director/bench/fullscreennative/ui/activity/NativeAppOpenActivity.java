/*
 * Shows a full-screen native ad when the app opens and reports its lifecycle to a callback. The
 * callback is found in a shared cache by the id passed in the launching intent. onCreate resolves
 * the callback and finishes at once if it is absent; otherwise it either requests the native ad
 * and reports onShow, or finishes and reports onAdUnavailable. The top bar's continue action
 * finishes the activity, and onDestroy releases the ad and reports onDismiss only if an ad object
 * was obtained. onSaveInstanceState stores the callback in the cache again under the same id.
 */
package com.velvotra.director.bench.fullscreennative.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.director.bench.fullscreennative.ui.view.NativeAppOpenTopBar;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.listener.WebBrowserCallbackHandler;

import app.module.Logger;

import subtitle2.MainThreadActionRunnable;

import ads.AdManager;

import app.util2.Cache;

import app.mvp.Presenter;

import social.media.downloader.video.picture.saver.R;

public class NativeAppOpenActivity extends ThemedBaseActivity<Presenter> {
    public static final Logger logger = new Logger("NativeAppOpenActivity");

    /**
     * Non-null only after showNativeAd returned an object; onDestroy uses it to decide whether to
     * release the ad and report onDismiss.
     */
    @Nullable
    public AdManager.AdLoader2 nativeAd;
    public String sceneId;
    public String dataRepoCallbackId;

    public ViewGroup adContainer;
    public NativeAppOpenTopBar topBar;
    public AppOpenCallback callback;

    @Nullable
    @Override
    public final View getRootLayout() {
        return findViewById(R.id.root_view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Zero for both animation resources turns off the entry transition, and it is set before
        // the activity is created.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_app_open);
        View adArea = findViewById(R.id.v_ad_area);
        adContainer = adArea.findViewById(R.id.ll_ad_container);
        topBar = findViewById(R.id.top_bar);
        topBar.setCallback(new ContinueListener(this));

        Intent intent = getIntent();
        sceneId = intent.getStringExtra("scene_id");
        dataRepoCallbackId = intent.getStringExtra("data_repo_callback_id");

        // The registered handler swallows every back press, so the screen is left only through the
        // continue action or finish calls in this class.
        getOnBackPressedDispatcher().addCallback(this, new NativeAppOpenBackCallback(true));

        // The cached object must implement AppOpenCallback. A missing id or entry yields null, and
        // the screen closes without reporting anything.
        callback = (AppOpenCallback) Cache.getInstance().get(dataRepoCallbackId);
        if (callback == null) {
            finish();
            return;
        }

        if (AdManager.getInstance().isNativeAdReady()) {
            nativeAd = AdManager.getInstance().showNativeAd(new WebBrowserCallbackHandler(this));
            // The bar is put into its loading state: continue hidden, spinner shown and
            // continueEnabled false.
            NativeAppOpenTopBar topBar = this.topBar;
            topBar.continueView.setVisibility(View.INVISIBLE);
            topBar.progressBar.setVisibility(View.VISIBLE);
            topBar.continueEnabled = false;
            topBar.postDelayed(new MainThreadActionRunnable(topBar, 5), 5L);
            callback.onShow();
        } else {
            logger.info("Native ad is not ready, finish directly");
            // Because nativeAd stays null on this path, onDestroy will not also report onDismiss.
            finish();
            callback.onAdUnavailable();
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the field after destroy keeps this check false, so the ad is released and
        // onDismiss reported at most once per instance.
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

    @Override
    public final int getThemeType() {
        return 15;
    }

    /** Continue on the top bar closes the ad screen; onDestroy then reports the dismissal. */
    public static final class ContinueListener implements NativeAppOpenTopBar.TopBarListener {
        private final NativeAppOpenActivity activity;

        public ContinueListener(NativeAppOpenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onContinue() {
            activity.finish();
        }
    }

    /**
     * An instance reports either onAdUnavailable, or onShow followed by onDismiss when it is
     * destroyed while holding an ad.
     */
    public interface AppOpenCallback {
        void onAdUnavailable();
        void onShow();
        void onDismiss();
    }
}
