/*
 * When a native ad finishes loading, this shows the ads debug screen's container and has that
 * screen's native ad fill it, using the primary ad config's layout, the tag "N_test" and null as
 * the last argument.
 */
package app.media2;

import android.view.View;
import android.view.ViewGroup;

import com.velvotra.director.activity.AdsDebugActivity;

import ads.AdManager;
import app.ads5.AdConfigManager;

public final class DebugAdLoadedCallback implements AdManager.NativeAdListener {

    /** The ads debug screen and the view group that shows its native ad. */
    public final Object first;
    public final Object second;

    public DebugAdLoadedCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onNativeAdLoaded() {
        // Both fields are plain Objects cast only here, so passing other types to the constructor
        // fails at load time with ClassCastException.
        final ViewGroup viewGroup = (ViewGroup) this.second;
        final AdsDebugActivity adsDebugActivity = (AdsDebugActivity) this.first;
        final app.module.Logger logger = AdsDebugActivity.LOG;
        viewGroup.setVisibility(View.VISIBLE);
        adsDebugActivity.nativeAd.showAd(viewGroup, AdConfigManager.primary().getLayoutConfig(), "N_test", null);
    }

}
