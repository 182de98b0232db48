package app.ads5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.Timer;

import ads.AdManager;
import adformat.AdFormat2;
import app.ads.dialog.BaseAdCountDownDialog;
import app.ads.dialog.PreparingAdsDialog;
import app.module.Logger;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

/**
 * Shows interstitials at their placements: where one is ready and the scene may show it, a
 * "preparing ads" dialog comes first and the ad follows it; otherwise the caller hears at once that
 * no ad showed, so its next step goes on.
 */
public final class AdsRegistry {
    public static final Logger LOG = new Logger("AdsRegistry");
    public static final long PREPARING_DIALOG_MILLIS = 1000L;
    private static final AdsRegistry instance = new AdsRegistry();

    /** Hears that the interstitial step is over, whether an ad showed or not. */
    public interface Callback extends AdManager.AdCallback {
        void onFinished();

        @Override
        default void onAdClosed() {
            onFinished();
        }

        @Override
        default void onAdFailedToShow() {
            onFinished();
        }
    }

    /** Hears that the interstitial closed, or that none could show. */
    public interface AdCloseCallback extends AdManager.AdCallback {
        @Override
        void onAdClosed();

        @Override
        default void onAdFailedToShow() {
            onAdClosed();
        }
    }

    /** What the preparing dialog may offer besides waiting (an upgrade button when set). */
    public interface AdsListenerProvider {
    }

    /** Makes the dialog shown while an interstitial is prepared. */
    public abstract static class DialogProvider {
        public ActivityAwareDialog createDialog() {
            return new PreparingAdsDialog();
        }
    }

    /** One interstitial asked for at a scene, and who hears how it went. */
    public static final class ShowRequest {
        public final String scene;
        @Nullable
        public final AdManager.AdCallback callback;

        public ShowRequest(String scene, @Nullable AdManager.AdCallback callback) {
            this.scene = scene;
            this.callback = callback;
        }
    }

    @Nullable
    public AdsListenerProvider listenerProvider;
    @Nullable
    public DialogProvider dialogProvider;
    public Timer progressTimer = new Timer();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdsRegistry getInstance() {
        return instance;
    }

    /** Whether the request's scene may still show an interstitial, and one is ready. */
    public static boolean canShow(String scene, ShowRequest request) {
        AdManager adManager = AdManager.getInstance();
        return adManager.shouldShowAd(AdFormat2.Interstitial, request.scene) && adManager.isInterstitialReady();
    }

    public void showInterstitialAd(Activity activity, String scene, @Nullable AdManager.AdCallback callback) {
        ShowRequest request = new ShowRequest(scene, callback);
        if (!canShow(scene, request) || !(activity instanceof FragmentActivity)) {
            LOG.info("No interstitial for " + scene);
            AdManager.getInstance().reportShowResult(AdFormat2.Interstitial, scene, "not_ready");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        ActivityAwareDialog dialog = dialogProvider != null ? dialogProvider.createDialog() : new PreparingAdsDialog();
        dialog.showSafely(fragmentActivity, "preparing_ads_dialog");
        if (dialog instanceof BaseAdCountDownDialog) {
            // A count-down dialog closes itself; the ad shows once it is gone.
            progressTimer.cancel();
            progressTimer = new Timer();
            progressTimer.schedule(new ProgressCountdownTask(fragmentActivity, scene, request, this), 500L, 500L);
        } else {
            handler.postDelayed(new ShowDialogTask(fragmentActivity, scene, request, this), PREPARING_DIALOG_MILLIS);
        }
    }

    public void showInterstitial(Activity activity, String scene, @Nullable AdManager.AdCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    /** Shows the interstitial of the request now that its dialog is done. */
    public void showAd(FragmentActivity activity, String scene, ShowRequest request) {
        AdManager.getInstance().showInterstitialAd(activity, scene, request.callback);
    }
}
