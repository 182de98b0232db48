package app.ads3;

import androidx.annotation.NonNull;

/**
 * The ad units of the mediation in use and how they load; AdPolicyChecker builds it from the
 * remote config.
 */
public final class AdConfig2 {
    public String interstitialAdUnitId;
    public String nativeAdUnitId;
    public String nativeFullScreenAdUnitId;
    public String bannerAdUnitId;
    public String rewardedAdUnitId;
    public String rewardedInterstitialAdUnitId;
    public String appOpenAdUnitId;
    /** Whether ads load while the app is in the background. */
    public boolean allowBackground;
    /** The media aspect ratio of full-screen native ads, 0 for any. */
    public int mediaAspectRatio;
    public int adChoicesPlacement;
    public boolean testMode;

    @NonNull
    @Override
    public String toString() {
        return "AdConfig{interstitial=" + interstitialAdUnitId + ", native=" + nativeAdUnitId
                + ", fullScreenNative=" + nativeFullScreenAdUnitId + ", banner=" + bannerAdUnitId
                + ", rewarded=" + rewardedAdUnitId + ", rewardedInterstitial=" + rewardedInterstitialAdUnitId
                + ", appOpen=" + appOpenAdUnitId + ", allowBackground=" + allowBackground + ", testMode=" + testMode + "}";
    }
}
