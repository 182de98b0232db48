package app.listener;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.drasavik.main.ui.activity.LandingActivity;

import ads.ActivityAdsLifecycleListener;
import ads.AdManager;
import analytics.Analytics;
import codec.Candidate;
import codec.Matcher;
import push.PushTokenManager;

/**
 * Three callbacks share target. score expects a media format, f a LandingActivity and onComplete
 * the topic String.
 */
public final class NotificationPermissionListener implements FragmentResultListener, OnCompleteListener, Matcher.Predicate {
    public final Object target;

    public NotificationPermissionListener(Object obj) {
        this.target = obj;
    }

    @Override // codec.Matcher.Predicate
    public final int score(Object obj) {
        io.bidmachine.media3.common.a_2 mediaFormat = (io.bidmachine.media3.common.a_2) this.target;
        Candidate candidate = (Candidate) obj;
        String str = candidate.id;
        // A candidate whose id matches neither field n nor the normalized language scores 0 with
        // no further checks.
        if (!(str.equals(mediaFormat.n) || str.equals(Matcher.normalizedLanguage(mediaFormat)))) {
            return 0;
        }
        // The score is 1 only when the candidate both matches and supports the format.
        return (candidate.matches(mediaFormat, false) && candidate.isSupported(mediaFormat)) ? 1 : 0;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        final LandingActivity activity = (LandingActivity) this.target;
        // A decline, or a bundle without "turn_on" (read as false), goes straight to the
        // interstitial and main screen.
        if (!bundle.getBoolean("turn_on")) {
            activity.showInterstitialThenMain();
            return;
        }
        // Below API 33 there is no runtime notification permission to request.
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        final String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
        // The request is made only when the permission is not held. PermissionResultListener then
        // continues the landing flow.
        if (!activity.permissionHelper.hasPermissions(permissions)) {
            activity.isRequestingNotificationPermission = true;
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("scene", "LandingActivity", Analytics.getInstance(), "th_perm_req_notification");
            activity.permissionHelper.requestPermissions(permissions, new PermissionResultListener(activity), false, true);
            AdManager.getInstance();
            ActivityAdsLifecycleListener adsLifecycleListener = ActivityAdsLifecycleListener.getInstance();
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            adsLifecycleListener.permissionRequestTime = SystemClock.elapsedRealtime();
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        String str = (String) this.target;
        if (task.isSuccessful()) {
            PushTokenManager.LOG.info("SubscribeToTopic " + str + " succeeded");
            return;
        }
        PushTokenManager.LOG.error("SubscribeToTopic " + str + " failed", null);
    }
}
