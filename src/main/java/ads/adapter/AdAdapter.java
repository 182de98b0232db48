/*
 * Contract an ad network adapter meets: report availability and its SDK version, load the SDK for
 * a Context, and build a possibly null AdTask for one waterfall ad unit that reports through
 * GamWaterfallLoader.ResultListener. load and getVersion may throw any Throwable, so callers must
 * catch.
 */
package ads.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.gam.AdContext;
import app.ads.gam.AdRequest;
import app.ads.gam.AdTask;
import app.ads.gam.GamWaterfallLoader;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import version.SdkVersion;

public interface AdAdapter {
    @Nullable
    AdTask loadAd(@NonNull AdContext context, @NonNull AdRequest request, @NonNull AdsFormat format, @NonNull Waterfall.Configuration.AdUnit adUnit,
            @NonNull GamWaterfallLoader.ResultListener listener);

    boolean isAvailable(@NonNull Context context);

    void load(@NonNull Context context) throws Throwable;

    @Nullable
    SdkVersion getVersion() throws Throwable;

    @NonNull
    SdkVersion getCachedVersion();

    int getNetworkId();
}
