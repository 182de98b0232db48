/*
 * Continues the landing screen flow after the notification dialog answers. Every path either calls
 * showInterstitialThenMain directly or starts a permission request whose PermissionResultListener
 * always moves on to the main screen.
 */
package app.listener;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.LandingActivity;

import app.adcore.ActivityAdsLifecycleListener;
import ads.AdManager;
import analytics.Analytics;

/**
 * Hears the landing screen's notification prompt: asks for the notification permission when the
 * user turned notifications on, else goes on to the main screen.
 */
public final class NotificationPermissionListener implements FragmentResultListener {
    public final Object target;

    public NotificationPermissionListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        final LandingActivity activity = (LandingActivity) this.target;
        // A missing "turn_on" key reads as false, so it is handled like a refusal.
        if (!bundle.getBoolean("turn_on")) {
            activity.showInterstitialThenMain();
            return;
        }
        // Below Android 13 the permission needs no runtime request, so the flow goes straight on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            activity.showInterstitialThenMain();
            return;
        }
        final String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
        // If the permission is already granted there is nothing to ask, and the flow goes straight
        // to the main screen.
        if (!activity.progressDialog.hasPermissions(permissions)) {
            activity.isRequestingNotificationPermission = true;
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("scene", "LandingActivity", Analytics.getInstance(), "th_perm_req_notification");
            activity.progressDialog.requestPermissions(permissions, new PermissionResultListener(activity), false, true);
            AdManager.getInstance();
            ActivityAdsLifecycleListener adsLifecycleListener = ActivityAdsLifecycleListener.getInstance();
            // The request time comes from elapsedRealtime, a monotonic clock that changes to the
            // wall clock do not affect.
            adsLifecycleListener.permissionRequestTime = SystemClock.elapsedRealtime();
        } else {
            activity.showInterstitialThenMain();
        }
    }
}
