// Stand-in for the Fyber (Inneractive) SDK's InneractiveAdManager, not rebuilt here: the app hands
// it the US privacy string by reflection, and the stand-in drops it.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    public static void setUSPrivacyString(String usPrivacyString) {
    }
}
