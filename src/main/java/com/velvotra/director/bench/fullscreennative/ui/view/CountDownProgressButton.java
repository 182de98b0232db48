/*
 * A circular countdown control used as an interstitial close button, showing a ring, a seconds
 * count and finally a close icon. start() launches a CountDownProgressTimer. The timer updates the
 * count and ring on each tick, and when it finishes it swaps in the close icon and sets finished.
 * A click finishes the activity only once finished is true, reaching it through the callback,
 * which must be an InterstitialCloseListener.
 */
package com.velvotra.director.bench.fullscreennative.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.CircularProgressBar;

import app.bench.InterstitialCloseListener;

import social.media.downloader.video.picture.saver.R;

public class CountDownProgressButton extends FrameLayout {

    public final TextView countText;
    public final CircularProgressBar progressBar;
    public final ImageView closeIcon;

    public CountDownProgressTimer timer;
    /**
     * Reset by each start() and set by the timer's onFinish; clicks are ignored while it is false.
     */
    public boolean finished;

    public CountDownProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_count_down_progress_button, this);
        countText = root.findViewById(R.id.tv_number);
        progressBar = root.findViewById(R.id.pb_loading);
        closeIcon = root.findViewById(R.id.iv_close);

        // A determinate 0–100 range matches the percentage the timer computes.
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);

        // Before start(): the number is hidden, the ring is visible and the close icon is gone.
        countText.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        closeIcon.setVisibility(GONE);

        // The listener sits on the whole inflated root, so a tap anywhere on the button counts.
        root.setOnClickListener(new CloseClickListener(this));
    }

    public CountDownListener callback;
    public void setCallback(CountDownListener listener) {
        this.callback = listener;
    }

    /** Shows the count and runs the countdown; the close icon replaces it at the end. */
    public void start(long millis) {
        // Cancelling the earlier timer keeps two timers from writing to the same views after a
        // restart.
        if (timer != null) {
            timer.cancel();
        }
        finished = false;
        countText.setVisibility(VISIBLE);
        // The same value is passed as duration and total, so progress is measured against the full
        // length.
        timer = new CountDownProgressTimer(this, millis, millis);
        timer.start();
    }

    /**
     * Code in this package casts instances to InterstitialCloseListener, so the callback must be
     * of that type.
     */
    public interface CountDownListener {}

    /** Taps before the countdown finishes are ignored; afterwards the tap closes the screen. */
    public static final class CloseClickListener implements OnClickListener {
        private final CountDownProgressButton button;

        public CloseClickListener(CountDownProgressButton button) {
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            // A null callback leaves taps ignored even after the countdown ends.
            if (button.finished && button.callback != null) {
                ((InterstitialCloseListener) button.callback).activity.finish();
            }
        }
    }
}
