/*
 * Runs a VAST video ad inside the rewarded host activity. onCreate gives the view model's player
 * its handler and callback, reveals the overlay, shows the ad layout and posts playback after one
 * second. A missing ad, or an exception anywhere in setup, sends a zero-progress event sequence
 * and closes the host. Pause and resume are delayed 100 ms on the main looper. onDestroy clears
 * the static SharedInstance.instance before destroying the view model.
 */
package com.belrivia.ng.sdk.rewarded.activity;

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

import rewarded.VastRewardedViewModel;

import app.module.Logger;

public class VastRewardedActivity extends NextGenRewardedActivity {
    public static final int DEFAULT_VALUE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VastRewardedViewModel vastViewModel = this.viewModel;
        int mode = vastViewModel.mode;
        NextGenRewardedActivity activity = vastViewModel.activity;
        NextGenRewardedActivity hostActivity = vastViewModel.hostActivity;
        try {
            AdConfig ad = vastViewModel.ad;
            if (ad != null) {
                vastViewModel.defaultMode = mode == 0;
                // A player is built only once per view model, while the handler and callback are
                // reassigned on each onCreate.
                if (vastViewModel.player == null) {
                    vastViewModel.player = new VastPlayer(activity, ad, vastViewModel, vastViewModel);
                }
                vastViewModel.player.setHandler(vastViewModel.handler);
                vastViewModel.player.callback = vastViewModel.playerCallback;
                View overlayView = hostActivity.overlayView;
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
                // Drops this ad's key from the map AdManager keeps.
                MapHolder holder = AdManager.getMapHolder();
                String adKey = vastViewModel.adKey;
                if (holder.map.remove(adKey) != null) {
                    throw null;
                }
                if (vastViewModel.ad != null) {
                    // The host's content changes only if a layout is returned; playback is
                    // scheduled either way.
                    FrameLayout layout = AdConfig.createLayout(activity, null, vastViewModel);
                    vastViewModel.adLayout = layout;
                    if (layout != null) {
                        hostActivity.showContent(layout, null);
                    }
                }
                // player is non-null here because it was assigned above; play runs on the view
                // model's handler 1000 ms from now.
                vastViewModel.handler.postDelayed(vastViewModel.player::play, 1000L);
                return;
            }
            // No ad to play: send events 5, then 6 carrying progress 0, then 4, and close the
            // host.
            Bundle progress = new Bundle();
            progress.putInt("pn_video_progress", 0);
            vastViewModel.notifyEvent(5);
            vastViewModel.notifyEventWithData(6, progress);
            vastViewModel.notifyEvent(4);
            hostActivity.close();
            return;
        } catch (Exception e) {
            Logger.error("VastRewardedViewModel", e.getMessage(), null);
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
        // After dismissal no pause is queued; otherwise the view model pauses 100 ms later on the
        // main thread, once super.onPause has finished.
        if (!dismissed) {
            new Handler(Looper.getMainLooper()).postDelayed(viewModel::pause, 100L);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        SharedInstance manager;
        // The instance is fetched under this activity's lock, the same lock used by the
        // interstitial's initManager, before the static field is reset.
        synchronized (this) {
            manager = SharedInstance.getInstance();
        }
        manager.getClass();
        SharedInstance.instance = null;
        viewModel.destroy();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The resume runs 100 ms after super.onResume; because pause uses the same delay, queued
        // pause and resume calls run in the order they were posted.
        new Handler(Looper.getMainLooper()).postDelayed(viewModel::resume, 100L);
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
