/*
 * Listens for connectivity broadcasts while the view is started and, on each one, maps the network
 * status to a single view call. onViewStarted registers the receiver and shows the current state
 * at once; onViewStopped unregisters it.
 */
package com.welvelix.thvideoplayer.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import app.mvp.BasePresenter;
import media.player.PlayerView2;
import vs.CastNetworkUtils;

/**
 * Watches the network while the guide to casting to a TV's browser shows, and has it show the
 * state: Wi-Fi connected (the page's address), connecting, Wi-Fi off, or a VPN in the way.
 */
public class CastGuidePresenter extends BasePresenter<PlayerView2> {
    private BroadcastReceiver receiver;

    @Override
    public void onViewStarted() {
        PlayerView2 view = (PlayerView2) this.view;
        if (view == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showNetworkState();
            }
        };
        ContextCompat.registerReceiver(view.getContext(), receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Shows the state right away instead of waiting for the next network change.
        showNetworkState();
    }

    @Override
    public void onViewStopped() {
        PlayerView2 view = (PlayerView2) this.view;
        if (view != null && receiver != null) {
            view.getContext().unregisterReceiver(receiver);
        }
        // Cleared so that a second stop skips unregistering; Android rejects unregistering a
        // receiver that is not registered.
        receiver = null;
    }

    public void showNetworkState() {
        PlayerView2 view = (PlayerView2) this.view;
        if (view == null) {
            return;
        }
        // Status 0 shows progress, 1 shows retry and 3 shows the empty view; any other value hides
        // progress.
        switch (CastNetworkUtils.getNetworkStatus(view.getContext())) {
            case 0:
                view.showProgress();
                break;
            case 1:
                view.showRetry();
                break;
            case 3:
                view.showEmpty();
                break;
            default:
                view.hideProgress();
        }
    }
}
