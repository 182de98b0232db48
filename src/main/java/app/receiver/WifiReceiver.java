/*
 * Turns Wi-Fi state and connectivity broadcasts into two flags on a downloading list fragment,
 * then asks that fragment to refresh through showLoading. Turning the Wi-Fi radio on or off sets
 * wifiEnabled. A connectivity change sets wifiConnected to whether the active network is Wi-Fi.
 * The fragment is updated only while callback is set; without it, events are just logged.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.module.Logger;

import app.browser.DownloadingListFragment;

public final class WifiReceiver extends BroadcastReceiver {

    public static final Logger logger = new Logger("WifiReceiver");

    /**
     * Null until assigned from outside; while it is null, broadcasts only produce log lines.
     */
    public WifiReceiverCallback callback;

    /** Tells the downloading list (owner) of Wi-Fi changes; owner must be set. */
    public static class WifiReceiverCallback {
        public DownloadingListFragment owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra defaults to WIFI_STATE_UNKNOWN. That value, like the enabling and
            // disabling transition states, matches no case and changes nothing.
            int wifiStatus = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);
            switch (wifiStatus) {
                case WifiManager.WIFI_STATE_ENABLED:
                    logger.log("wifi开启");
                    if (callback != null) {
                        DownloadingListFragment owner = callback.owner;
                        owner.wifiEnabled = true;
                        // showLoading is called after the flag is written, so the fragment
                        // refreshes with the new value.
                        owner.showLoading();
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    logger.log("wifi断开");
                    if (callback != null) {
                        DownloadingListFragment owner = callback.owner;
                        owner.wifiEnabled = false;
                        owner.showLoading();
                    }
                    break;
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the service lookup returns null, the broadcast is dropped without touching
            // wifiConnected.
            if (connectManager != null) {
                // With no active network (null), or with a non-Wi-Fi type such as mobile data,
                // this takes the else branch and sets wifiConnected to false.
                NetworkInfo activeNetworkInfo = connectManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    //如果当前网络是 WiFi 网络
                    logger.log("连接到 WiFi 网络");
                    if (callback != null) {
                        DownloadingListFragment owner = callback.owner;
                        owner.wifiConnected = true;
                        owner.showLoading();
                    }
                } else {
                    //如果当前网络不是 WiFi 网络
                    logger.log("未连接到 WiFi 网络");
                    if (callback != null) {
                        DownloadingListFragment owner = callback.owner;
                        owner.wifiConnected = false;
                        owner.showLoading();
                    }
                }
            }
        }
    }
}
