// Stand-in for the Moloco SDK's ad (not rebuilt here): the ad unit it was loaded for.
package com.moloco.sdk.publisher;

public class MolocoAd {
    private final String adUnitId;

    public MolocoAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
