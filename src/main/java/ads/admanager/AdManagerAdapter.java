package ads.admanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import ads.version.AdVersion;

import io.bidmachine.AdsFormat;

import ads.network.AdLoader2;
import ads.network.AdRequest;
import ads.network.CacheRemover;

import ads.adapter.AdAdapter;
import ads.adapter.BaseAdAdapter;

/**
 * {@link AdAdapter} implementation for Google Ad Manager (GAM).
 * <p>
 * This class acts as a bridge between the generic ad framework interfaces
 * and the concrete Google Ad Manager SDK implementation.
 * It is responsible for:
 * <ul>
 *     <li><b>Initialization:</b> Initializing the Google Mobile Ads SDK via {@link MobileAds#initialize(Context)}.</li>
 *     <li><b>Ad Creation:</b> Instantiating the appropriate GAM ad handlers for each supported {@link AdsFormat}
 *         (Banner, Interstitial, Rewarded, etc.).</li>
 *     <li><b>Configuration Check:</b> Verifying that the required Application ID (`APPLICATION_ID` in manifest)
 *         and SDK dependencies are present.</li>
 *     <li><b>Verification:</b> Exposing the underlying GAM SDK version.</li>
 * </ul>
 * </p>
 *
 * @see AdAdapter
 * @see AdsFormat
 */
public final class AdManagerAdapter extends BaseAdAdapter {

    public AdManagerAdapter(int priority, AdVersion version) {
        super(priority, version);
    }

    /**
     * Initialize the underlying Ad network SDK.
     * <p>
     * Initializes the GAM SDK with the provided application context.
     *
     * @param context The application context.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void initialize(@NonNull Context context) {
        // No completion listener is passed, so this returns without waiting for SDK initialization
        // to finish.
        MobileAds.initialize(context);
    }

    /**
     * Validate configuration.
     * <p>
     * Checks if the necessary configuration dependencies are present in the project.
     * <ul>
     *     <li>Checks for the `APPLICATION_ID` meta-data in AndroidManifest.xml.</li>
     *     <li>Checks if the `AdManagerAdView` class is present in the classpath.</li>
     * </ul>
     * </p>
     *
     * @param context The application context.
     * @return {@code true} if GAM is correctly configured and available; {@code false} otherwise.
     */
    @Override
    public boolean isConfigured(@NonNull Context context) {

        // Stays false unless the manifest holds a non-empty app ID and the SDK class can be
        // loaded.
        boolean configured = false;

        // Any exception here, such as the package not being found, counts as not configured
        // instead of being thrown.
        try {
            // Try load from manifest
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is required; without it, metaData would be null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;

            if (null != metaData) {
                String applicationKey = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                // A missing key and an empty value are both treated as not configured.
                configured = !TextUtils.isEmpty(applicationKey);
            }
        } catch (Exception ignore) {
            // treated as not configured
        }


        if (configured) {
            // Runs only after the manifest check passed. Reading a static field of AdManagerAdView
            // forces that class to load.
            try {
                // Try init class from library
                int probe = AdManagerAdView.b;
            } catch (Exception | LinkageError e) {
                configured = false;
            }
        }

        return configured;
    }

    /**
     * Create an ad instance for the given format.
     * <p>
     * Supports {@link AdsFormat#Banner}, {@link AdsFormat#Interstitial}, and {@link AdsFormat#Rewarded}.
     * </p>
     *
     * @param loaderSession The current loading session.
     * @param adFormat      The type of ad to create.
     * @param adRequest     The generic ad request parameters.
     * @return A concrete {@link CacheRemover} implementation, or null if format is unsupported.
     */
    @Override
    @Nullable
    public CacheRemover createAd(@NonNull AdLoader2 loaderSession, @NonNull AdsFormat adFormat, @NonNull AdRequest adRequest) {

        // Any format not listed falls through and gets null.
        switch (adFormat) {

            case Banner:
            case Banner_320x50: {
                // Banner and Banner_320x50 both map to AdSize.BANNER, which is 320x50.
                return new AdManagerBannerAd(loaderSession, adFormat, adRequest, AdSize.BANNER);
            }
            case Banner_300x250: {
                // MEDIUM_RECTANGLE is 300x250 and LEADERBOARD is 728x90, matching the format
                // names.
                return new AdManagerBannerAd(loaderSession, adFormat, adRequest, AdSize.MEDIUM_RECTANGLE);
            }
            case Banner_728x90: {
                return new AdManagerBannerAd(loaderSession, adFormat, adRequest, AdSize.LEADERBOARD);
            }
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo: {
                // Static and video variants share one adapter; the GAM request here does not tell
                // them apart.
                return new InterstitialAdapter(loaderSession, adFormat, adRequest);
            }
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo: {
                return new RewardedAdapter(loaderSession, adFormat, adRequest);
            }
        }

        // Null signals an unsupported format; callers must handle it.
        return null;
    }

    @Override
    @Nullable
    public AdVersion getVersion() {

        VersionInfo version = MobileAds.getVersion();
        // Reports the linked Google Mobile Ads SDK version as major.minor.micro.
        return new AdVersion(version.getMajorVersion(),version.getMinorVersion(),version.getMicroVersion());
    }
}
