/*
 * Shows an interstitial by starting NativeInterstitialActivity. The AdCallback is wrapped in an
 * InterstitialCallback and cached under an id built from a fixed prefix and a random UUID. The
 * intent then carries that id and the scene, which links the activity back to the caller's
 * callback.
 */
package ads.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdManager.AdCallback;
import adformat.AdFormat2;

import com.velvotra.director.bench.fullscreennative.ui.activity.NativeInterstitialActivity;

import java.util.UUID;

import app.module.Logger;

import app.util2.Cache;

public final class NativeInterstitialAdProvider extends BaseNativeAdProvider {
    public static final Logger logger = new Logger("FullScreenNativeInterstitialBenchAdProvider");

    public NativeInterstitialAdProvider(String adProviderName) {
        super(adProviderName);
    }

    @Override
    public final AdFormat2 getAdType() {
        return AdFormat2.Interstitial;
    }

    @Override
    public final void showAd(@NonNull Context context, @NonNull String scene, @Nullable AdCallback callback) {
        // A non-Activity context cannot host the launch, so the caller gets onAdUnavailable and
        // the method returns without caching anything.
        if (!(context instanceof Activity)) {
            logger.d("Context is not activity", null);
            if (callback != null) {
                callback.onAdUnavailable();
            }
            return;
        }
        Activity activity = (Activity) context;
        InterstitialCallback interstitialCallback = new InterstitialCallback(callback);
        Logger activityLogger = NativeInterstitialActivity.logger;
        // The activity receives the callback id through the intent
        String callbackId = "native_interstitial://callback/" + UUID.randomUUID();
        // The callback is cached before the activity is started. Each call uses a new UUID, so two
        // shows in a row get separate entries.
        Cache.getInstance().put(interstitialCallback, callbackId);
        Intent intent = new Intent(activity, NativeInterstitialActivity.class);
        intent.putExtra("scene_id", scene);
        intent.putExtra("data_repo_callback_id", callbackId);
        activity.startActivity(intent);
    }
}
