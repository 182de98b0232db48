/*
 * Immutable record of one network description: the network name, its format, the class to
 * instantiate, and its ad units as raw JSON text.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

public final class CachedNetworkEntry {

    @NonNull
    public final String networkName;
    @NonNull
    public final String format;
    /**
     * NetworkConfigLoader.createNetwork loads this class by name and needs a public constructor
     * that takes a Map.
     */
    @NonNull
    public final String className;

    @NonNull
    public final String adUnitsJson;

    public CachedNetworkEntry(@NonNull String networkName, @NonNull String format, @NonNull String className, @NonNull String adUnitsJson) {
        this.networkName = networkName;
        this.format = format;
        this.className = className;
        this.adUnitsJson = adUnitsJson;
    }
}
