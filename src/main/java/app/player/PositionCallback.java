/*
 * Shared callback whose target type depends on the method called: a VideoPlayerController for
 * position results, a SettingActivity for a switch change, and a DownloadTaskVideoPreviewPresenter
 * for completion. Calling a method with the wrong target throws ClassCastException. The position
 * path stores the new position, saves it for the current index when it is meaningful, tells every
 * UI listener, then refreshes the background notification.
 */
package app.player;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

import app.ui2.SettingItemBinder;
import app.video.ResultCallback2;
import app.download.DownloadedTaskController;
import app.download.view.TaskItemView;
import app.controller.AppSettings;
import app.model.PlayState;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PositionCallback implements ResultCallback2, SettingItemBinder.CheckedChangeCallback, DownloadedTaskController.CompletionCallback {
    public final Object target;

    public PositionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(Object result, boolean isValid) {
        // result must be a Long; it is unboxed for the zero check and for onPositionChanged.
        VideoPlayerController player = (VideoPlayerController) target;
        Long position = (Long) result;
        
        // A destroyed player returns before anything happens, including the notification refresh
        // at the end.
        if (player.destroyed) return;
        
        // An invalid result or a completed playback skips storing, saving and notifying, but still
        // reaches the notification refresh.
        if (isValid && player.playbackState != PlayState.Completed) {
            player.lastPosition = position;
            // A zero position is saved only when the player is neither Loading nor Buffering and
            // has a positive lastDuration. For example, 0 while Playing with lastDuration 90000 is
            // saved, but 0 while Buffering is not. Any non-zero position is saved, and
            // lastPosition is updated in every case.
            if (position == 0) {
                if (player.playbackState != PlayState.Loading && 
                    player.playbackState != PlayState.Buffering &&
                    player.lastDuration > 0) {
                    player.savePlayingPosition(player.currentIndex, player.lastPosition);
                }
            } else {
                player.savePlayingPosition(player.currentIndex, player.lastPosition);
            }
            
            // Notify UI listeners
            CopyOnWriteArrayList<PlayerListener> callbacks = player.uiCallbacks;
            if (!callbacks.isEmpty()) {
                
                for (PlayerListener callback : callbacks) {
                    if (callback != null) {
                        // Each listener is called in its own try, so one that throws is logged
                        // without stopping the others.
                        try {
                            callback.onPositionChanged(position, false);
                        } catch (Exception e) {
                            VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
        }
        
        // Update notification
        player.updateBackgroundNotification();
    }

    @Override
    public void onCheckedChanged(Boolean isChecked, SwitchCompat switchCompat) {
        SettingActivity activity = (SettingActivity) target;
        // Stores the switch state under "intercept_browser_ad_enabled", with the activity as the
        // context.
        AppSettings.prefs.putBoolean(activity, "intercept_browser_ad_enabled", isChecked);
    }

    @Override
    public void onComplete() {
        DownloadTaskVideoPreviewPresenter presenter = (DownloadTaskVideoPreviewPresenter) target;
        TaskItemView view = (TaskItemView) presenter.view;
        // The presenter may have no view attached, in which case the call is skipped.
        if (view == null) {
            return;
        }
        view.onItemLoading();
    }
}
