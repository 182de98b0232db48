package app.cast2;

import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;
import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

/**
 * Carries the toolbar editor to the rows of its toolbar, which move and remove actions in it. On the
 * ads debug screen it hears the native ad loaded through the Mobile Ads SDK and reports it there.
 */
public final class ItemMoveCallback implements NativeAd.OnNativeAdLoadedListener {
    public final CustomToolbarActivity activity;
    public final AdsDebugActivity debugActivity;

    public ItemMoveCallback(CustomToolbarActivity activity) {
        this.activity = activity;
        this.debugActivity = null;
    }

    public ItemMoveCallback(AdsDebugActivity debugActivity) {
        this.activity = null;
        this.debugActivity = debugActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdsDebugActivity.LOG.info("Native ad loaded through the Mobile Ads SDK: " + nativeAd.getHeadline());
        Toast.makeText(debugActivity, "Native ad loaded", Toast.LENGTH_SHORT).show();
    }
}
