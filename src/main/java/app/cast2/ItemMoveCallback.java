package app.cast2;

import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;
import com.velvotra.director.activity.AdsDebugActivity;

/**
 * Carries its target to the callbacks that need it: the toolbar editor (CustomToolbarActivity) to
 * the rows of its toolbar, which move and remove actions in it; the ads debug screen to the native
 * ad it loads straight through the Mobile Ads SDK.
 */
public final class ItemMoveCallback implements NativeAd.OnNativeAdLoadedListener {
    public final Object activity;

    public ItemMoveCallback(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdsDebugActivity.LOG.info("Native ad loaded through the Mobile Ads SDK");
        Toast.makeText((AdsDebugActivity) activity, "Native ad loaded", Toast.LENGTH_SHORT).show();
    }
}
