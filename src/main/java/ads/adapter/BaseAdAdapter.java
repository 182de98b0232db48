/*
 * Stores the network id and SDK version given at construction and returns them through final
 * getters; loadAd, isAvailable, load and getVersion are left to subclasses.
 */
package ads.adapter;

import androidx.annotation.NonNull;

import version.SdkVersion;

public abstract class BaseAdAdapter implements AdAdapter {
    public final int networkId;
    @NonNull
    public final SdkVersion version;

    public BaseAdAdapter(int networkId, @NonNull SdkVersion version) {
        this.networkId = networkId;
        this.version = version;
    }

    @Override
    public final int getNetworkId() {
        return this.networkId;
    }

    @Override
    @NonNull
    public final SdkVersion getCachedVersion() {
        return this.version;
    }
}
