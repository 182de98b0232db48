/*
 * Holds the ad unit identifiers for each ad format. fromJson builds them from a remote config node
 * and toString renders them as text. Several settings can come from either a snake_case or a
 * camelCase key, and the snake_case value wins when both are present. equals compares two configs
 * only through their toString output.
 */
package app.ads5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.FormatUtils;

import app.text.ObjectStringBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigNode;
import app.config.RemoteConfig;
import app.remoteconfig.ConfigValues;

public final class AdsUnitIdsConfig {
    public String mediation;
    public String mediationAppId;
    public String interstitial;
    public String nativeAd;
    public String fullScreenNativeAd;
    public String banner;
    /**
     * Maps a scene key to a banner unit id. It is null when the config has no banner_of_scene
     * node, and an empty map when the node exists but has no keys.
     */
    public HashMap<String, String> bannerOfScene;
    public String rewarded;
    public String rewardedInterstitial;
    public String appOpen;
    /**
     * Fallback unit ids for app open ads. It is null when neither fallback key holds a JSON array.
     */
    public String[] appOpenAdmobFallback;
    public boolean appOpenAdmobAlwaysFallback;

    public static AdsUnitIdsConfig fromJson(ConfigNode object) {
        AdsUnitIdsConfig config = new AdsUnitIdsConfig();
        config.mediation = object.getString("mediation");
        JSONObject json = object.json;
        // The raw JSON and the reader are kept because the fallback list is read as a raw value,
        // an array rather than a string.
        ConfigValues.Reader reader = object.reader;
        config.mediationAppId = object.getString("mediation_app_id");
        config.interstitial = object.getString("interstitial");
        config.nativeAd = object.getString("native");
        config.fullScreenNativeAd = object.getString("full_screen_native");
        config.banner = object.getString("banner");
        ConfigNode bannerOfSceneObject = object.getNode("banner_of_scene");
        HashMap<String, String> bannerOfScene;
        // A missing node leaves the map null, so readers of bannerOfScene must check for null
        // before using it.
        if (bannerOfSceneObject == null) {
            bannerOfScene = null;
        } else {
            bannerOfScene = new HashMap<>();
            Iterator<String> keys = bannerOfSceneObject.json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // If reading one key throws ClassCastException, the error is logged and only
                    // that key is left out. The remaining keys are still read.
                    bannerOfScene.put(key, bannerOfSceneObject.getString(key, null));
                } catch (ClassCastException e) {
                    RemoteConfig.LOG.error(null, e);
                }
            }
        }

        config.bannerOfScene = bannerOfScene;
        config.rewarded = object.getString("rewarded");
        config.rewardedInterstitial = object.getString("rewarded_interstitial", object.getString("rewardedInterstitial"));
        config.appOpen = object.getString("app_open", object.getString("appOpen"));
        // Any value that is not a JSONArray, including a missing key or a plain string, counts as
        // absent.
        Object fallbackValue = reader.getValue("appOpenAdmobFallback", json);
        JSONArray fallbackArray;
        if (fallbackValue instanceof JSONArray) {
            fallbackArray = (JSONArray) fallbackValue;
        } else {
            fallbackArray = null;
        }

        String[] appOpenAdmobFallback;
        if (fallbackArray != null) {
            appOpenAdmobFallback = reader.converter.toStringArray(fallbackArray, null);
        } else {
            appOpenAdmobFallback = null;
        }

        // The snake_case key takes precedence over the camelCase one.
        Object fallbackValue1 = reader.getValue("app_open_admob_fallback", json);
        JSONArray fallbackArray1 = null;
        if (fallbackValue1 instanceof JSONArray) {
            fallbackArray1 = (JSONArray) fallbackValue1;
        }

        // The camelCase result is passed as the default to toStringArray, and it is used directly
        // when the snake_case key holds no array. For example, appOpenAdmobFallback [a] with
        // app_open_admob_fallback [b] gives [b], and the camelCase key alone gives [a].
        config.appOpenAdmobFallback = fallbackArray1 != null
                ? reader.converter.toStringArray(fallbackArray1, appOpenAdmobFallback)
                : appOpenAdmobFallback;
        // The nested defaults try snake_case first, then camelCase, then fall back to false.
        config.appOpenAdmobAlwaysFallback = object.getBoolean("app_open_admob_always_fallback", object.getBoolean("appOpenAdmobAlwaysFallback", false));
        return config;
    }

    @Override
    @NonNull
    public final String toString() {
        // bannerOfScene is rendered as compact JSON text. It stays null when the map is null or
        // when building the JSON throws; that JSONException is logged rather than thrown.
        String bannerOfSceneJson = null;
        if (this.bannerOfScene != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (String key : this.bannerOfScene.keySet()) {
                    jsonObject.put(key, this.bannerOfScene.get(key));
                }
                bannerOfSceneJson = jsonObject.toString();
            } catch (JSONException e) {
                FormatUtils.LOG.error(null, e);
            }
        }

        String str = "AdsUnitIdsConfig{" +
                "mediation='" + this.mediation +
                "', interstitial='" +
                this.interstitial +
                "', nativeAd='" +
                this.nativeAd +
                "', fullScreenNativeAd='" +
                this.fullScreenNativeAd +
                "', banner='" +
                this.banner +
                "', bannerOfScene=" +
                bannerOfSceneJson +
                ", rewarded='" +
                this.rewarded +
                "', rewardedInterstitial='" +
                this.rewardedInterstitial +
                "', appOpen='" +
                this.appOpen +
                "', appOpenAdmobFallback=" +
                Arrays.toString(this.appOpenAdmobFallback) +
                ", appOpenAdmobAlwaysFallback=";

        return ObjectStringBuilder.finish(new StringBuilder(str), this.appOpenAdmobAlwaysFallback, '}');
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        boolean result = false;
        // Null and objects of any other type are never equal to this config.
        if (!(other instanceof AdsUnitIdsConfig)) {
            return result;
        }

        // Equality rests on matching toString text. Because toString leaves out mediationAppId,
        // two configs that differ only in that field compare equal.
        if (this.toString().equals(other.toString())) {
            result = true;
        }

        return result;
    }
}
