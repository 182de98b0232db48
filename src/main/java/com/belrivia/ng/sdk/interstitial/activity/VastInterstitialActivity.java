/*
 * Plays a VAST video ad inside the interstitial host activity. onCreate gives the view model's
 * player its handler and callback, shows the overlay and the ad layout, and posts playback one
 * second later. If the view model has no ad, or any setup step throws, it sends a zero-progress
 * event sequence and closes the host. Pause and resume reach the view model through the main
 * looper after 100 ms. onDestroy clears the static SharedInstance.instance before destroying the
 * view model.
 */
package com.belrivia.ng.sdk.interstitial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import ads.events.MapHolder;
import ads.events.SharedInstance;
import ads.events.VastPlayer;

import model.AdConfig;

import core.AdManager;

import interstitial.VastInterstitialViewModel;

import app.module.Logger;

public class VastInterstitialActivity extends NextGenInterstitialActivity {
    public static final int DEFAULT_VALUE;
    public SharedInstance manager;

    /**
     * Synchronized on this activity, so the lookup runs under one lock; onCreate and onDestroy
     * both call it before touching manager.
     */
    public final synchronized void initManager() {
        this.manager = SharedInstance.getInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initManager();
        this.manager.getClass();
        VastInterstitialViewModel vastViewModel = this.viewModel;
        int mode = vastViewModel.mode;
        NextGenInterstitialActivity activity = vastViewModel.activity;
        NextGenInterstitialActivity hostActivity = vastViewModel.hostActivity;
        try {
            AdConfig ad = vastViewModel.ad;
            if (ad != null) {
                vastViewModel.defaultMode = mode == 0;
                // The player is created only once per view model, but the handler and callback
                // below are set on every onCreate, whether the player is new or reused.
                if (vastViewModel.player == null) {
                    vastViewModel.player = new VastPlayer(activity, ad, vastViewModel, vastViewModel);
                }
                vastViewModel.player.setHandler(vastViewModel.handler);
                vastViewModel.player.callback = vastViewModel.playerCallback;
                View overlayView = hostActivity.overlayView;
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
                // Removes this ad's key from the map AdManager keeps.
                MapHolder holder = AdManager.getMapHolder();
                String adKey = vastViewModel.adKey;
                if (holder.map.remove(adKey) != null) {
                    throw null;
                }
                // A null layout leaves the host's content unchanged while playback is still
                // scheduled.
                if (vastViewModel.ad != null) {
                    FrameLayout layout = AdConfig.createLayout(activity, null, vastViewModel);
                    vastViewModel.adLayout = layout;
                    if (layout != null) {
                        hostActivity.showContent(layout, null);
                    }
                }
                // Playback is posted to the view model's handler 1000 ms later rather than run
                // inline; player cannot be null here because it was assigned above.
                vastViewModel.handler.postDelayed(vastViewModel.player::play, 1000L);
                return;
            }
            // No ad: send events 5, then 6 with progress 0, then 4, and close the host so no empty
            // screen stays up.
            Bundle progress = new Bundle();
            progress.putInt("pn_video_progress", 0);
            vastViewModel.notifyEvent(5);
            vastViewModel.notifyEventWithData(6, progress);
            vastViewModel.notifyEvent(4);
            hostActivity.close();
            return;
        } catch (Exception e) {
            Logger.error("VastInterstitialViewModel", e.getMessage(), null);
            Bundle progress = new Bundle();
            progress.putInt("pn_video_progress", 0);
            vastViewModel.notifyEvent(5);
            vastViewModel.notifyEventWithData(6, progress);
            vastViewModel.notifyEvent(4);
            hostActivity.close();
            return;
        }
    }

    @Override
    public final void onPause() {
        // Once dismissed is set, no pause is queued; otherwise the view model pauses 100 ms later
        // on the main thread, after super.onPause has returned.
        if (!dismissed) {
            new Handler(Looper.getMainLooper()).postDelayed(viewModel::pause, 100L);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        initManager();
        this.manager.getClass();
        // Clears the static instance, then destroys the view model before the superclass teardown.
        SharedInstance.instance = null;
        viewModel.destroy();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both pause and resume use the same 100 ms delay on the main looper, so a pause queued
        // just before this resume still runs first.
        new Handler(Looper.getMainLooper()).postDelayed(viewModel::resume, 100L);
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
