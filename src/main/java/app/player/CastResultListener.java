package app.player;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import com.welvelix.thvideoplayer.model.TvData;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;

import java.util.ArrayList;

import analytics.Analytics;
import app.model.PlayMode2;
import app.player.ui.RemotePlaybackPanel;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import app.videoview.CastDeviceDetectFragment;
import cast.CastPlayer;
import cast.control.CastController;
import media.MediaInfo2;
import vs.CastDeviceDetectManager;

/**
 * The results the cast sheets send to the player fragment: a device picked, detection cancelled
 * or started again, and the cast error dialog's retry or exit.
 */
public final class CastResultListener implements FragmentResultListener {
    public final FullScreenVideoWidgetController controller;

    public CastResultListener(FullScreenVideoWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        if (controller.callbacks == null) {
            return;
        }
        ActivityVideoPlayManager manager = controller.callbacks.manager;
        switch (requestKey) {
            case "cast_data_selected":
                onDeviceSelected(manager, bundle.getParcelable("tv_data"));
                return;
            case "detect_cast_cancelled": {
                // The loading flag is cleared; detection stops only if a detector exists.
                manager.castLoading = false;
                CastDeviceDetectManager detectManager = manager.castDetectManager;
                if (detectManager != null) {
                    detectManager.stopDetect();
                }
                return;
            }
            case "re_detect_triggered":
                onReDetect(manager);
                return;
            case "cast_error":
                // Retry searches for devices again; exit goes back to playing on the phone.
                if ("retry".equals(bundle.getString("click_event"))) {
                    manager.startTvDetection();
                } else {
                    manager.castLoading = false;
                    manager.setPlayMode(PlayMode2.Local);
                }
                return;
            default:
        }
    }

    /** The picked device becomes the cast target and playback switches to it, shown as loading. */
    private void onDeviceSelected(ActivityVideoPlayManager manager, TvData data) {
        controller.currentVideo = data;
        if (data == null) {
            return;
        }
        CastDeviceDetectManager detectManager = manager.castDetectManager;
        if (detectManager != null) {
            detectManager.stopDetect();
        }
        Analytics.getInstance().sendEvent("detect_cast_device_success", null);
        RemotePlaybackPanel panel = controller.remotePlaybackPanel;
        if (panel != null) {
            panel.ensureInflated();
            TitleBarController remoteViews = panel.remoteViews;
            if (remoteViews != null) {
                if (remoteViews.overlayView != null) {
                    remoteViews.overlayView.setVisibility(View.VISIBLE);
                }
                if (remoteViews.remotePlayView != null) {
                    remoteViews.remotePlayView.setVisibility(View.GONE);
                }
            }
        }
        CastController castController = CastController.getInstance();
        CastPlayer player = data.player;
        // Picking the device already in use keeps its state; a new one starts unmuted and empty.
        if (castController.castDevice != player) {
            player.setMuted(false);
            castController.castDevice = player;
            castController.lastUpdateTime = 0L;
            castController.state = MediaInfo2.NO_MEDIA_PRESENT;
        }
        manager.setPlayMode(PlayMode2.Remote);
        Analytics.getInstance().sendEvent("start_cast", null);
        manager.castLoading = true;
    }

    /** Detection starts over with an empty device list and the error view cleared. */
    private void onReDetect(ActivityVideoPlayManager manager) {
        Fragment fragment = controller.fragment;
        if (fragment.isAdded() && fragment.getContext() != null) {
            CastDeviceDetectFragment detectFragment = (CastDeviceDetectFragment) fragment
                    .getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
            if (detectFragment != null) {
                View errorView = detectFragment.errorView;
                if (errorView != null && detectFragment.listContainer != null) {
                    detectFragment.errorState = 0;
                    errorView.setVisibility(View.GONE);
                    detectFragment.listContainer.setVisibility(View.VISIBLE);
                }
                detectFragment.showDevices(new ArrayList<>());
            }
        }
        manager.startTvDetection();
    }
}
