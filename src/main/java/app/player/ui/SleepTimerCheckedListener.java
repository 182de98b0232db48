/*
 * Handles the end-of-current-video switch in TimerSheetView. A skip flag on the panel lets code
 * change the switch once without running this logic. Otherwise the list's selection is cleared
 * first. Turning the switch off sets the trigger time and duration to -1, selects row 0, hides the
 * countdown, cancels the timer and stops the tick. Turning it on sets the trigger to now plus the
 * remaining playback time, sets the duration to 0, shows the countdown and restarts the tick
 * runnable.
 */
package app.player.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.player.VideoPlayerController;
import app.ui.adapter.SleepTimerAdapter;
import app.ui.dialog2.VideoPlayerInfoProvider;
import analytics.Analytics;

import com.bykv.vk.openvk.preload.geckox.c.j_2;

public final class SleepTimerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TimerSheetView panel;

    public SleepTimerCheckedListener(TimerSheetView panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        TimerSheetView view = this.panel;
        Runnable cb = view.countdownTick;
        // The flag is consumed here, so only one programmatic change is ignored and the next user
        // toggle is handled normally.
        if (view.skipCheckCallback) {
            view.skipCheckCallback = false;
            return;
        }
        SleepTimerAdapter adapter = view.adapter;
        if (adapter != null) {
            // A position of -1 leaves no preset row selected before the on or off branch decides.
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
        VideoPlayerController videoPlayerController = view.sleepTimerController;
        if (videoPlayerController != null) {
            if (!checked) {
                // Both the trigger time and the duration use -1 when no timer is set.
                videoPlayerController.setSleepTimerTriggerAtMillis(-1L);
                view.sleepTimerController.setSleepTimerDuration(-1);
                SleepTimerAdapter adapter2 = view.adapter;
                if (adapter2 != null) {
                    adapter2.selectedPosition = 0;
                    adapter2.notifyDataSetChanged();
                }
                view.countDownText.setVisibility(View.GONE);
                view.sleepTimerController.cancelSleepTimer();
                view.handler.removeCallbacks(cb);
                return;
            }
            VideoPlayerInfoProvider mediaPlayerControl = view.videoPlayerInfo;
            if (mediaPlayerControl != null) {
                long duration = mediaPlayerControl.getDuration();
                long currentPosition = view.videoPlayerInfo.getCurrentPosition();
                // With an unknown duration or a negative position, the method returns without
                // arming a timer, even though the switch stays checked.
                if (duration <= 0 || currentPosition < 0) {
                    return;
                }
                // Stop playback when the current video reaches its end
                long j = duration - currentPosition;
                // The trigger is set to wall-clock time plus the time left in the video. For
                // example, a duration of 600000 ms at position 150000 ms fires 450000 ms from now.
                view.sleepTimerController.setSleepTimerTriggerAtMillis(System.currentTimeMillis() + j);
                view.sleepTimerController.setSleepTimerDuration(0);
                view.countDownText.setVisibility(View.VISIBLE);
                // Removing pending callbacks before posting keeps a single countdown chain
                // running.
                view.handler.removeCallbacks(cb);
                view.handler.post(cb);
                j_2.c("result", "end_of_the_current_video", Analytics.getInstance(), "enable_sleep_timer");
            }
        }
    }
}
