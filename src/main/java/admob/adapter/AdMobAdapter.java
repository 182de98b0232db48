/*
 * Plugs the Google Mobile Ads SDK into the waterfall loader through BaseAdAdapter. load starts the
 * SDK, isConfigured decides whether the adapter can be used, createAd turns each requested ad
 * format into an interstitial, rewarded or banner ad object, and getVersion reports the SDK's
 * version. isConfigured only reads manifest data and probes a class without starting the SDK, so
 * it can be called before load.
 */
package admob.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import ads.adapter.BaseAdAdapter;

import app.ads.gam.AdUnitContext;
import app.ads.gam.AdUnitParams;
import app.ads.gam.GamWaterfallLoader;
import app.ads.gam.WaterfallAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import lib.models.Version;

public final class AdMobAdapter extends BaseAdAdapter {

    /**
     * Both arguments pass unchanged to BaseAdAdapter.
     */
    public AdMobAdapter(int version, @NonNull Version minVersion) {
        super(version, minVersion);
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void load(@NonNull Context context) {
        // No completion listener is passed, so nothing here waits for or observes the outcome of
        // initialization.
        MobileAds.initialize(context);
    }

    @Override
    public final boolean isConfigured(@NonNull Context context) {
        // Two checks must pass, in order: the manifest meta-data holds a non-empty application ID,
        // and then the SDK classes load; any exception while reading the package info counts as
        // not configured.
        boolean configured = false;
        try {
            Bundle metaData = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            if (metaData != null
                    && !TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"))) {
                configured = true;
            }
        } catch (Exception ignore) {
        }
        // Returning early skips the class probe when the manifest already rules the adapter out.
        if (!configured) {
            return false;
        }

        // Touching an SDK field confirms the Ad Manager classes are present
        boolean classActivityFound = false;
        // Throwable rather than Exception is caught because a missing class surfaces as an Error
        // (NoClassDefFoundError), which then yields false instead of a crash.
        try {
            int ise_adapter_ver = AdManagerAdView.b;
            classActivityFound = true;
        } catch (Throwable ignore) {
        }

        return configured && classActivityFound;
    }

    @Nullable
    @Override
    public final WaterfallAd createAd(@NonNull AdUnitContext adUnit, @NonNull AdUnitParams params,
                           @NonNull AdsFormat adsFormat,
                           @NonNull Waterfall.Configuration.AdUnit unit,
                           @NonNull GamWaterfallLoader.ResultListener listener) {
        // Plain Banner shares the 320x50 size; any format not listed here falls through to null,
        // meaning this adapter offers no ad for it.
        switch (adsFormat) {
            case Interstitial:
            case InterstitialVideo:
            case InterstitialStatic:
                return new AdMobInterstitialAd(adUnit, params, adsFormat, unit, listener);
            case Rewarded:
            case RewardedVideo:
            case RewardedStatic:
                return new AdMobRewardedAd(adUnit, params, adsFormat, unit, listener);
            case Banner:
            case Banner_320x50:
                return new AdMobBannerAd(adUnit, params, adsFormat, unit, listener, AdSize.BANNER);
            case Banner_728x90:
                return new AdMobBannerAd(adUnit, params, adsFormat, unit, listener, AdSize.LEADERBOARD);
            case Banner_300x250:
                return new AdMobBannerAd(adUnit, params, adsFormat, unit, listener, AdSize.MEDIUM_RECTANGLE);
        }
        return null;
    }

    @Nullable
    @Override
    public final Version getVersion() {
        // The three SDK version parts map straight across, e.g. parts 1, 2 and 3 give Version(1,
        // 2, 3).
        VersionInfo versionInfo = MobileAds.getVersion();
        return new Version(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }
}
