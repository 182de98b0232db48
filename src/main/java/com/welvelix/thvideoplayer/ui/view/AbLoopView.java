package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.click.ClickDispatcher;
import app.click.MultiActionClickListener2;
import app.module.Logger;

import social.media.downloader.video.picture.saver.R;

/**
 * The A-B loop panel over the player: set point A, set point B (after A), and clear the loop. The
 * times of both points show on the panel; while both are set the video repeats between them.
 */
public class AbLoopView extends LinearLayout {
    public static final Logger LOG = new Logger("AbLoopView");

    /** Told when a point changes; FullScreenVideoWidgetController.AbLoopListener. */
    public interface Listener {
        void onAbLoopChanged();

        long getCurrentPosition();

        void onAbLoopCleared();
    }

    public long pointA = -1L;
    public long pointB = -1L;
    @Nullable
    public Listener listener;
    public final TextView pointAText;
    public final TextView pointBText;
    public final View pointAButton;
    public final View pointBButton;
    public final View clearButton;

    public AbLoopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.th_view_ab_loop, this);
        pointAText = findViewById(R.id.tv_ab_loop_point_a);
        pointBText = findViewById(R.id.tv_ab_loop_point_b);
        pointAButton = findViewById(R.id.btn_ab_loop_point_a);
        pointBButton = findViewById(R.id.btn_ab_loop_point_b);
        clearButton = findViewById(R.id.btn_ab_loop_clear);
        pointAButton.setOnClickListener(new MultiActionClickListener2(this, 3));
        pointBText.setOnClickListener(new ClickDispatcher(this, 3));
        pointBButton.setOnClickListener(v -> setPointB());
        clearButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAbLoopCleared();
            }
        });
        updateViews();
    }

    public void setCallback(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Point B is the current position, which must come after point A. */
    public void setPointB() {
        if (listener == null) {
            return;
        }
        long position = listener.getCurrentPosition();
        if (pointA >= 0 && position <= pointA) {
            android.widget.Toast.makeText(getContext(), R.string.ab_loop_time_position_should_not_be_below_a, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        pointB = position;
        refreshPointTexts();
        refreshLoopState();
        listener.onAbLoopChanged();
        LOG.info("Set point B: " + formatTime(position));
    }

    public void refreshPointTexts() {
        pointAText.setText(pointA >= 0 ? formatTime(pointA) : "--:--");
        pointBText.setText(pointB >= 0 ? formatTime(pointB) : "--:--");
    }

    /** The clear button shows only while a point is set; point B waits for point A. */
    public void refreshLoopState() {
        clearButton.setVisibility(pointA >= 0 || pointB >= 0 ? View.VISIBLE : View.INVISIBLE);
        pointBButton.setEnabled(pointA >= 0);
        pointAButton.setSelected(pointA >= 0);
        pointBButton.setSelected(pointB >= 0);
    }

    public void updateViews() {
        refreshPointTexts();
        refreshLoopState();
    }

    public void refresh() {
        updateViews();
    }

    public void clearSelection() {
        pointAButton.setSelected(false);
        pointBButton.setSelected(false);
    }

    public String formatTime(long timeMs) {
        return VideoCoverView.formatTime(timeMs);
    }
}
