/*
 * Turns a remote config section of event mappings for one provider into a HashMap, and reads a
 * remote on/off flag. getProviderEvents maps the provider id to a section named by the provider
 * plus "Events" and copies each key whose value reads as a string.
 */
package app.controller;

import androidx.annotation.NonNull;

import app.config.RemoteConfig;
import app.remoteconfig.ConfigSection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ProviderEventRegistry {

    public static HashSet singularEvents;
    public static HashSet facebookEvents;
    public static HashSet adjustEvents;

    @NonNull
    public static HashMap getProviderEvents(int providerId) {

        RemoteConfig remoteConfig = RemoteConfig.getInstance();

        String providerName;
        // Ids 1 to 4 map to Facebook, Adjust, Singular and an empty name, giving sections
        // "FacebookEvents", "AdjustEvents", "SingularEvents" and "Events"; any other id throws a
        // NullPointerException from throw null.
        if (providerId != 1) {
            if (providerId != 2) {
                if (providerId != 3) {
                    if (providerId != 4) {
                        throw null;
                    }
                    providerName = "";
                } else {
                    providerName = "Singular";
                }
            } else {
                providerName = "Adjust";
            }
        } else {
            providerName = "Facebook";
        }
        String sectionName = providerName.concat("Events");

        ConfigSection configSection = remoteConfig.getSection("", sectionName);
        HashMap providerEvents = new HashMap();

        // A missing section yields an empty map; keys whose getString value is null are skipped.
        if (configSection != null) {
            Iterator keys = configSection.json.keys();
            do {
                if (keys.hasNext()) {
                    String eventId = (String)keys.next();
                    String eventPackage = configSection.getString(eventId, null);
                    if (eventPackage != null) {
                        providerEvents.put(eventId, eventPackage);
                    }
                } else {
                    return providerEvents;
                }
            } while (true);
        }

        return providerEvents;
    }

    /**
     * Reads "IsOpenAccelerate" from remote config, passing false as the default.
     */
    public static boolean isAccelerateEnabled() {
        return RemoteConfig.getInstance().getBoolean("", "IsOpenAccelerate", false);
    }

}
