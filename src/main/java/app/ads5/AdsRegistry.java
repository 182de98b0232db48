package app.ads5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import adformat.AdFormat2;

import ads.AdManager;

import app.module.Logger;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import java.util.Timer;

/**
 * Shows an interstitial the way the screens ask for one: for a scene where an ad may show and
 * one is ready, a "preparing ad" dialog first, then the ad; the caller's callback hears when the
 * ad is over, or at once when none shows.
 */
public final class AdsRegistry {
    public static final Logger LOG = new Logger("AdsRegistry");
    private static final AdsRegistry instance = new AdsRegistry();
    private static final long PREPARING_DIALOG_MS = 1000L;

    /** Makes the "preparing ad" dialog. */
    public abstract static class DialogProvider {
        public abstract ActivityAwareDialog createDialog();
    }

    /** The app's settings for ad dialogs; the app sets it once ads are set up. */
    public interface AdsListenerProvider {
    }

    /** Hears that the ad (or its absence) is over. */
    public interface Callback extends AdManager.AdCallback {
        default void onFinished() {
        }

        @Override
        default void onAdClosed() {
            onFinished();
        }

        @Override
        default void onAdFailedToShow() {
            onFinished();
        }
    }

    public interface AdCloseCallback extends AdManager.AdCallback {
        @Override
        default void onAdFailedToShow() {
            onAdClosed();
        }
    }

    /** One request to show an ad for a scene; cancelled when the screen goes. */
    public static final class ShowRequest {
        public final String scene;
        public final AdManager.AdCallback callback;
        public volatile boolean cancelled;

        public ShowRequest(String scene, AdManager.AdCallback callback) {
            this.scene = scene;
            this.callback = callback;
        }
    }

    public DialogProvider dialogProvider;
    public AdsListenerProvider listenerProvider;
    /** Polls a countdown dialog until it is gone (see ProgressCountdownTask); null while none runs. */
    public Timer progressTimer;

    public static AdsRegistry getInstance() {
        return instance;
    }

    /** Whether the request may still show its ad. */
    public static boolean canShow(String scene, ShowRequest request) {
        return request != null && !request.cancelled
                && AdManager.getInstance().shouldShowAd(AdFormat2.Interstitial, scene)
                && AdManager.getInstance().isInterstitialAdLoaded();
    }

    public void showInterstitialAd(FragmentActivity activity, String scene, AdManager.AdCallback callback) {
        ShowRequest request = new ShowRequest(scene, callback);
        if (!canShow(scene, request)) {
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        if (dialogProvider == null) {
            showAd(activity, scene, request);
            return;
        }
        dialogProvider.createDialog().showSafely(activity, "preparing_ads_dialog");
        new Handler(Looper.getMainLooper()).postDelayed(new ShowDialogTask(activity, scene, request, this), PREPARING_DIALOG_MS);
    }

    public void showInterstitial(FragmentActivity activity, String scene, AdManager.AdCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    public void showAd(Activity activity, String scene, ShowRequest request) {
        AdManager.getInstance().showInterstitialAd(activity, scene, request.callback);
    }
}
