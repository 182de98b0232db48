/*
 * Resumes the ad units' loads once the device has a connection again. It does nothing when the ad
 * manager has not started.
 */
package com.velvotra.director;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads.AdManager;

/** When the device gets a connection back, the ad units resume the loads they could not do. */
public final class AdsNetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        AdManager adManager = AdManager.getInstance();
        // The connection must be up and the ad manager started; otherwise the broadcast is
        // ignored.
        if (network == null || !network.isConnected() || !adManager.started) {
            return;
        }
        // Each of the four units gets a chance to resume, and a null one is skipped.
        for (AdManager.AdProvider unit : new AdManager.AdProvider[]{adManager.interstitialUnit, adManager.nativeUnit,
                adManager.rewardedUnit, adManager.rewardedInterstitialUnit}) {
            if (unit != null) {
                unit.resumeLoad();
            }
        }
    }
}
