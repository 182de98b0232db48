/*
 * Shows an app-open ad by launching NativeAppOpenActivity. showAd wraps the caller's AdCallback in
 * an AppOpenCallback and stores it in the Cache singleton under a new random id. It then puts that
 * id and the scene into the intent extras. The intent carries only the string id, not the callback
 * object.
 */
package ads.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdManager.AdCallback;
import adformat.AdFormat2;

import com.velvotra.director.bench.fullscreennative.ui.activity.NativeAppOpenActivity;

import java.util.UUID;

import app.module.Logger;

import app.util2.Cache;

public final class NativeAppOpenAdProvider extends BaseNativeAdProvider {
    public static final Logger logger = new Logger("FullScreenNativeAppOpenBenchAdProvider");

    @Override
    public final AdFormat2 getAdType() {
        return AdFormat2.AppOpen;
    }

    public NativeAppOpenAdProvider(String adProviderName) {
        super(adProviderName);
    }

    @Override
    public final void showAd(@NonNull Context context, @NonNull String scene, @Nullable AdCallback callback) {
        // An Activity is needed to start the ad activity, so any other context fails at once
        // through onAdUnavailable, and nothing is cached or launched.
        if (!(context instanceof Activity)) {
            logger.d("Context is not activity", null);
            if (callback != null) {
                callback.onAdUnavailable();
            }
            return;
        }
        Activity activity = (Activity) context;
        AppOpenCallback appOpenCallback = new AppOpenCallback(callback);
        Logger activityLogger = NativeAppOpenActivity.logger;
        // The activity receives the callback id through the intent
        String callbackId = "native_app_open://callback/" + UUID.randomUUID();
        // This is stored before startActivity, so the entry is already in place when the launched
        // activity runs.
        Cache.getInstance().put(appOpenCallback, callbackId);
        Intent intent = new Intent(activity, NativeAppOpenActivity.class);
        intent.putExtra("scene_id", scene);
        intent.putExtra("data_repo_callback_id", callbackId);
        activity.startActivity(intent);
    }
}
