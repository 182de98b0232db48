/*
 * Builds NetworkConfig objects from JSON descriptions. createNetwork finds a CachedNetworkEntry,
 * either in NetworkEntryCache or by loading the asset named after the network. It then
 * instantiates entry.className reflectively with the custom parameters. parseNetworkConfig calls
 * it and attaches cleaned per-format ad unit parameters via withMediationConfig. Every failure is
 * logged and turned into a null result.
 */
package io.bidmachine;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.convert.CallbackAdapter;
import app.ads.convert.CastMenuHandler;
import app.ads.convert.ConfigFetchListener;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import my.a_2;
import my.d_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkConfigLoader {

    /**
     * Structural keys stripped from parameter maps so only network-specific values reach the
     * network class.
     */
    public static final String[] requiredKeys = {"network", "format", "ad_units"};

    @Nullable
    public static NetworkConfig createNetwork(@NonNull Context context, @NonNull String networkName, @Nullable Map<String, String> customParams
    ) {
        ConcurrentHashMap entries = NetworkEntryCache.entries;
        CachedNetworkEntry entry;
        if (entries.containsKey(networkName)) {
            entry = (CachedNetworkEntry) entries.get(networkName);
        } else {
            try {
                AssetManager assetManager = context.getAssets();
                if (assetManager != null) {
                    // Example: a network named x is read from the asset x.bmnetwork.
                    String sourceFile = networkName + ".bmnetwork";
                    entry = NetworkEntryCache.load(assetManager, sourceFile);
                } else {
                    entry = null;
                }
            } catch (Exception exc) {
                entry = null;
            }
        }
        if (entry == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName(entry.className);
            // The class must expose a public constructor taking a Map; otherwise the exception is
            // caught below and null is returned.
            Constructor<?> ctor = clazz.getConstructor(Map.class);
            // This strips the keys from the caller's own map. A map that rejects removal throws,
            // and that error is ignored, so the keys stay in it.
            if (customParams != null) {
                try {
                    for (String key : requiredKeys) {
                        customParams.remove(key);
                    }
                } catch (Exception ignored) {
                }
            }

            // customParams may still be null here, and it is passed to the constructor as null.
            return (NetworkConfig) ctor.newInstance(customParams);
        } catch (Throwable exc) {
            a_2.a(new ProgressListener(networkName));
            a_2.i(exc);
        }

        return null;
    }

    @Nullable
    public static NetworkConfig parseNetworkConfig(Context context, @NonNull JSONObject passedJson) {
        String adNetworkName = null;

        NetworkConfig createdNetwork = null;

        // No context means no assets can be read, so parsing stops at once.
        if (context == null) {
            return null;
        }

        try {
            // getString and getJSONArray throw when network or ad_units is missing, which sends
            // control to the catch and returns null.
            adNetworkName = passedJson.getString("network");
            createdNetwork = NetworkConfigLoader.createNetwork(context, adNetworkName, d_2.n(passedJson));
            if (createdNetwork == null) {
                return null;
            }
            JSONArray supportedFormatsArray = passedJson.getJSONArray("ad_units");
            JSONObject adUnitDescriptor;
            AdFormat adFormat;
            Map<String, String> cleanedAdUnitInfo;

            for (int i = 0; i < supportedFormatsArray.length(); i++) {
                adUnitDescriptor = supportedFormatsArray.getJSONObject(i);
                adFormat = AdFormat.byRemoteName(adUnitDescriptor.getString("format"));
                // An unknown format name skips only that ad unit; the others are still applied.
                if (adFormat == null) {
                    a_2.a(new ConfigFetchListener(adNetworkName, 3));
                    continue;
                }

                cleanedAdUnitInfo = d_2.n(adUnitDescriptor);
                try {
                    for (String key : requiredKeys) {
                        cleanedAdUnitInfo.remove(key);
                    }
                } catch (Exception ignored) {
                }

                createdNetwork.withMediationConfig(adFormat, cleanedAdUnitInfo);
            }

            a_2.a(new CastMenuHandler(createdNetwork, 3));

            return createdNetwork;
        } catch (Throwable exc) {
            a_2.a(new CallbackAdapter(adNetworkName, 4));
            a_2.i(exc);
        }

        return null;
    }
}
