/*
 * Drives a CountDownProgressButton. Every 100 ms it writes the remaining whole seconds and the
 * elapsed percentage. At the end it shows the close icon, sets the button's finished flag and sets
 * canClose on the activity held by the InterstitialCloseListener.
 */
package com.velvotra.director.bench.fullscreennative.ui.view;

import android.os.CountDownTimer;
import android.view.View;

import app.bench.InterstitialCloseListener;

public final class CountDownProgressTimer extends CountDownTimer {
    public final CountDownProgressButton button;
    public final long totalMillis;

    public CountDownProgressTimer(CountDownProgressButton button, long millisInFuture, long total) {
        super(millisInFuture, 100L);
        this.button = button;
        this.totalMillis = total;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division plus one rounds up; for example, 4300 ms left shows 4+1 = 5, and 900 ms
        // left shows 1.
        button.countText.setText(String.valueOf(millisUntilFinished / 1000 + 1));
        // Multiplying before dividing keeps integer precision; with a total of 5000 and 1200 left,
        // (3800×100)/5000 = 76. The total must not be zero.
        int progress = (int) ((totalMillis - millisUntilFinished) * 100 / totalMillis);
        button.progressBar.setProgress(progress);
    }

    @Override
    public void onFinish() {
        button.countText.setVisibility(View.GONE);
        button.progressBar.setVisibility(View.GONE);
        button.closeIcon.setVisibility(View.VISIBLE);
        button.finished = true;

        CountDownProgressButton.CountDownListener c = button.callback;
        if (c != null) {
            ((InterstitialCloseListener) c).activity.canClose = true;
        }
    }
}
