package app.adcore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavik.ads.BackToFrontLandingActivity;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import ads.AdManager;
import adformat.AdFormat2;
import app.ads3.ActivityHolder;
import app.ads3.AdsTrackerRegistry;
import app.media2.MediaAdsListener;
import app.module.Logger;

/**
 * Follows the app's activities for the ads: keeps the one on screen for the ad networks, pauses
 * loading in the background, and on the app's return to the front opens the back-to-front landing
 * screen for an app-open ad, except just after a permission request or over full-screen media.
 */
public final class ActivityAdsLifecycleListener implements Application.ActivityLifecycleCallbacks, AdsTrackerRegistry.Listener {
    public static final Logger logger = new Logger("ActivityAdsLifecycleListener");
    /** A return within this long of a permission request came from the system's permission dialog. */
    public static final long PERMISSION_GRACE_MILLIS = 60_000L;
    private static final ActivityAdsLifecycleListener instance = new ActivityAdsLifecycleListener();

    @Nullable
    public MediaAdsListener mediaListener;
    /** Elapsed realtime of the last system permission request. */
    public long permissionRequestTime;
    private boolean wentToBackground;

    public static ActivityAdsLifecycleListener getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Held from here on, so the loads that coming to the front starts have an activity.
        ActivityHolder.getInstance().activity = activity;
        AdsTrackerRegistry.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ActivityHolder.getInstance().activity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AdsTrackerRegistry.getInstance().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (ActivityHolder.getInstance().activity == activity) {
            ActivityHolder.getInstance().activity = null;
        }
    }

    @Override
    public void onForeground(Activity activity) {
        AdManager adManager = AdManager.getInstance();
        for (AdManager.AdProvider unit : new AdManager.AdProvider[]{adManager.interstitialUnit, adManager.nativeUnit,
                adManager.rewardedUnit, adManager.rewardedInterstitialUnit}) {
            if (unit != null) {
                unit.resumeLoad();
            }
        }
        if (!wentToBackground) {
            return;
        }
        wentToBackground = false;
        if (activity instanceof BaseAppOpenLandingActivity
                || (permissionRequestTime > 0 && SystemClock.elapsedRealtime() - permissionRequestTime < PERMISSION_GRACE_MILLIS)
                || (mediaListener != null && !mediaListener.allowsAppOpen(activity))
                || !adManager.shouldShowAd(AdFormat2.AppOpen, "O_AppBackToFront")) {
            logger.info("No app-open ad on return to front");
            return;
        }
        activity.startActivity(new Intent(activity, BackToFrontLandingActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackground(Activity activity) {
        wentToBackground = true;
        AdManager adManager = AdManager.getInstance();
        for (AdManager.AdProvider unit : new AdManager.AdProvider[]{adManager.interstitialUnit, adManager.nativeUnit,
                adManager.rewardedUnit, adManager.rewardedInterstitialUnit}) {
            if (unit != null) {
                unit.pauseLoad();
            }
        }
    }
}
