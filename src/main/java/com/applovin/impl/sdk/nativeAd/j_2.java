package com.applovin.impl.sdk.nativeAd;

/**
 * Listener holding the view it reports to; the subtitle result list marks the sheet's download
 * button through it.
 */
public final class j_2 {
    public final Object sheetView;

    public j_2(Object sheetView) {
        this.sheetView = sheetView;
    }
}
