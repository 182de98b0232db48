/*
 * Plugs the Google Mobile Ads SDK into the waterfall adapter framework. It starts the SDK, reports
 * whether the SDK can be used, builds an ad object for a requested format and reports the SDK
 * version. Being usable needs both an application ID in the manifest metadata and the Ad Manager
 * classes on the class path. The waterfall asks createAd for an ad per unit, and formats this
 * class does not map yield null.
 */
package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import ads.adapter.BaseAdAdapter;
import app.ads.gam.AdCallback;
import app.ads.gam.AdapterListener;
import app.ads.gam.GamWaterfallLoader;
import app.ads.gam.NetworkAd;

import app.sdk.SdkVersion;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public final class MobileAdsProvider extends BaseAdAdapter {

    public MobileAdsProvider(int sdkId, SdkVersion version) {
        super(sdkId, version);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void load(@NonNull Context context) {
        // initialize is called without a completion listener, so this returns without waiting for
        // the SDK to finish setting up.
        MobileAds.initialize(context);
    }

    @Override
    public final boolean isAvailable(@NonNull Context context) {
        boolean hasAppId;
        try {
            // A missing package entry, a null metadata bundle (which throws and is caught) or an
            // absent key all leave hasAppId false.
            hasAppId = !TextUtils.isEmpty(context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(
                    "com.google.android.gms.ads.APPLICATION_ID"));
        } catch (Exception e) {
            hasAppId = false;
        }
        if (hasAppId) {
            try {
                // Reading a static field forces AdManagerAdView to load; if the SDK classes are
                // absent, the LinkageError is caught and the method falls through to false.
                int v = AdManagerAdView.b;
                return true;
            } catch (Exception | LinkageError ignored) {
            }
        }
        return false;
    }

    @Nullable
    @Override
    public final NetworkAd createAd(@NonNull AdapterListener adapterListener, @NonNull AdCallback callback, @NonNull AdsFormat adFormat, @NonNull Waterfall.Configuration.AdUnit adUnit, @NonNull GamWaterfallLoader.ResultListener adUnitResultListener) {
        // Plain and 320x50 banners both use BANNER, while the other banner sizes map to their own
        // AdSize; each interstitial or rewarded variant shares one class per kind.
        switch (adFormat) {
            case Banner:
            case Banner_320x50:
                return new GamBannerAd(adapterListener, callback, adFormat, adUnit, adUnitResultListener, AdSize.BANNER);
            case Banner_300x250:
                return new GamBannerAd(adapterListener, callback, adFormat, adUnit, adUnitResultListener, AdSize.MEDIUM_RECTANGLE);
            case Banner_728x90:
                return new GamBannerAd(adapterListener, callback, adFormat, adUnit, adUnitResultListener, AdSize.LEADERBOARD);
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new GamInterstitialAd(adapterListener, callback, adFormat, adUnit, adUnitResultListener);
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new GamRewardedAd(adapterListener, callback, adFormat, adUnit, adUnitResultListener);
            default:
                // Any format not listed returns null, which the Nullable contract allows.
                return null;
        }
    }

    @Nullable
    @Override
    public final SdkVersion getVersion() {
        // Only the major, minor and micro parts of the SDK's version are copied into SdkVersion.
        VersionInfo versionInfo = MobileAds.getVersion();
        return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }
}
