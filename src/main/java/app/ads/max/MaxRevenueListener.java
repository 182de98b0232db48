/*
 * Turns a MAX paid-revenue event for a shown interstitial into an AdRevenue record and hands it to
 * every AdEventHub listener. The record combines the ad's own data, the impression ID that
 * InterstitialLoadListener stored on the provider, the placement given to doShowAd as scene, and a
 * normalized network name; the raw MAX fields also ride along in extra.
 */
package app.ads.max;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Locale;

import app.ads3.AdEventListener;
import app.ads.core.AdEventHub;

import adformat.AdFormat2;

import ad.revenue.AdRevenue;

import benchad.BenchAdProvider;

public final class MaxRevenueListener implements MaxAdRevenueListener {
    public final String placement;
    public final Context context;
    public final InterstitialBenchAdProvider provider;

    public MaxRevenueListener(@NonNull InterstitialBenchAdProvider provider, Context context,
                              String placement, @NonNull BenchAdProvider.ShowCallback _callback) {
        this.provider = provider;
        this.context = context;
        this.placement = placement;
    }

    @Override public void onAdRevenuePaid(MaxAd maxAd) {
        InterstitialBenchAdProvider provider = this.provider;
        Context context = this.context;
        String placement = this.placement;
        // Makes sure the shared MaxRevenueReporter exists, with double-checked creation under its
        // class lock.
        if (MaxRevenueReporter.instance == null) {
            synchronized (MaxRevenueReporter.class) {
                if (MaxRevenueReporter.instance == null) {
                    MaxRevenueReporter.instance = new MaxRevenueReporter();
                }
            }
        }
        AdFormat2 adFormat = AdFormat2.Interstitial;
        String impressionId = provider.impressionId;
        MaxRevenueReporter.logger.info("==> getAdRevenue, adType: " + adFormat + ", adUnitId: " + maxAd.getAdUnitId()
                + ", networkName: " + maxAd.getNetworkName() + ", networkPlacement: " + maxAd.getNetworkPlacement());

        // Normalize the MAX network name to the reported network name.
        String networkName = maxAd.getNetworkName();
        // Starts as unity so any name containing unity keeps it; the branches below only replace
        // it.
        String network = "unity";
        if (networkName == null) {
            network = null;
        } else {
            String name = networkName.toLowerCase().replaceAll("\u0131", "i");
            // For example, Some_Network becomes some; AdMob names then map to admob_native,
            // AppLovin names to applovin_sdk, and others such as Mintegral pass through
            // lower-cased.
            if (name.endsWith("_network")) {
                name = name.replace("_network", "");
            }
            if (name.contains("admob")) {
                network = "admob_native";
            } else if (name.contains("applovin")) {
                network = "applovin_sdk";
            } else if (!name.contains("unity")) {
                network = name;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("max_network_name", maxAd.getNetworkName());
        bundle.putString("max_format", maxAd.getFormat().toString());
        bundle.putString("max_network_placement", maxAd.getNetworkPlacement());
        bundle.putBoolean("is_bench_ads", true);

        AdRevenue adRevenue = new AdRevenue();
        Bundle revenueBundle = adRevenue.extra = new Bundle();
        adRevenue.mediation = "max";
        adRevenue.from = "applovin_max_ilrd";
        adRevenue.impressionId = impressionId;
        // Country comes from the SDK configuration when set, else from the device locale,
        // upper-cased either way.
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        adRevenue.countryCode = !TextUtils.isEmpty(countryCode) ? countryCode.toUpperCase()
                : Locale.getDefault().getCountry().toUpperCase();
        adRevenue.network = network;
        adRevenue.adUnit = maxAd.getAdUnitId();
        // placement holds MAX's network placement, while scene holds the placement passed to
        // doShowAd.
        adRevenue.placement = maxAd.getNetworkPlacement();
        adRevenue.adType = adFormat.getName();
        adRevenue.currency = "USD";
        adRevenue.revenue = maxAd.getRevenue();
        adRevenue.precision = maxAd.getRevenuePrecision();
        adRevenue.scene = placement;
        // The bundle of raw MAX fields is copied into extra once the record is filled.
        revenueBundle.putAll(bundle);

        InterstitialBenchAdProvider.logger.info("onRevenue, adRevenue: " + adRevenue.revenue);
        ArrayList<AdEventListener> list = AdEventHub.instance.listeners;
        if (!list.isEmpty()) {
            for (AdEventListener listener : list) {
                listener.onAdRevenue(adRevenue);
            }
        }
    }
}
