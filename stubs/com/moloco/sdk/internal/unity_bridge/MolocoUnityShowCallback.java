// Stand-in for an internal interface of the Moloco SDK's Unity bridge (not rebuilt here), whose
// click the app's shared dispatch runnable forwards; no SDK code implements it here.
package com.moloco.sdk.internal.unity_bridge;

public interface MolocoUnityShowCallback {
    void onAdClicked(String adUnitId);
}
