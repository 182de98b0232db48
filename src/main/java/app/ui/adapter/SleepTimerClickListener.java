/*
 * Handles a tap on a sleep-timer row by recording its position in the adapter and rebinding all
 * rows. If the adapter has a callback, it then drives the TimerSheetView that is the callback's
 * target. A minute count of -1 hides the countdown and clears and cancels the controller's timer.
 * Any other count sets a trigger time that many minutes from now and logs an analytics event for
 * 15, 30, 45 or 60. In both cases the countdown runnable is then reposted.
 */
package app.ui.adapter;

import android.view.View;

import analytics.Analytics;

import app.listener.ResultCallbacks;

import app.module.Logger;

import app.player.ui.TimerSheetView;

import logtext.LogBuilder;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final SleepTimerAdapter adapter;
    public final SleepTimerAdapter.TimerViewHolder holder;
    public final int minutes;

    public SleepTimerClickListener(SleepTimerAdapter sleepTimerAdapter, SleepTimerAdapter.TimerViewHolder timerViewHolder, int i) {
        this.adapter = sleepTimerAdapter;
        this.holder = timerViewHolder;
        this.minutes = i;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition;
        final SleepTimerAdapter sleepTimerAdapter = this.adapter;
        adapterPosition = this.holder.getAdapterPosition();
        sleepTimerAdapter.selectedPosition = adapterPosition;
        sleepTimerAdapter.notifyDataSetChanged();
        Logger logger = SleepTimerAdapter.logger;
        final int i = this.minutes;
        LogBuilder.appendAndLog(new StringBuilder("==============> TimerAdapter > onBindViewHolder > minutes: "), i, logger);
        ResultCallbacks resultCallbacks = sleepTimerAdapter.callback;
        if (resultCallbacks != null) {
            // The callback's target must be a TimerSheetView, because the cast here is unchecked.
            final TimerSheetView timerSheetView = (TimerSheetView) resultCallbacks.target;
            final Runnable countdownTick = timerSheetView.countdownTick;
            if (timerSheetView.endOfTrackSwitch.isChecked()) {
                // The flag is raised before the end-of-track switch is unchecked, so the flag is
                // already set while that change is handled.
                timerSheetView.skipCheckCallback = true;
                timerSheetView.endOfTrackSwitch.setChecked(false);
            }
            timerSheetView.countDownText.setVisibility(View.VISIBLE);
            if (timerSheetView.sleepTimerController != null) {
                // -1 means the timer was switched off
                if (i == -1) {
                    timerSheetView.countDownText.setVisibility(View.GONE);
                    timerSheetView.sleepTimerController.setSleepTimerTriggerAtMillis(-1L);
                    timerSheetView.sleepTimerController.setSleepTimerDuration(-1);
                    timerSheetView.sleepTimerController.cancelSleepTimer();
                    timerSheetView.handler.removeCallbacks(countdownTick);
                } else {
                    // For 30 minutes, 30 * 60000 = 1,800,000 ms is added to the current wall-clock
                    // time. The long literal keeps the product in long arithmetic.
                    final long currentTimeMillis = i * 60000L + System.currentTimeMillis();
                    timerSheetView.sleepTimerController.setSleepTimerTriggerAtMillis(currentTimeMillis);
                    timerSheetView.sleepTimerController.setSleepTimerDuration(i);
                    String str = null;
                    if (i == 15) {
                        str = "15";
                    } else if (i == 30) {
                        str = "30";
                    } else if (i == 45) {
                        str = "45";
                    } else if (i == 60) {
                        str = "60";
                    }
                    // Only the four listed durations send an event, with the minute count as its
                    // "result" value.
                    if (str != null) {
                        com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", str, Analytics.getInstance(), "enable_sleep_timer");
                    }
                }
            }
            // Removing before posting leaves exactly one pending tick, so repeated taps do not
            // stack countdown updates.
            timerSheetView.handler.removeCallbacks(countdownTick);
            timerSheetView.handler.post(countdownTick);
        }
    }
}
