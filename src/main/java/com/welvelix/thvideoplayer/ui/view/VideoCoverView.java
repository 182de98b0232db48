/*
 * Turns touches on the player into control actions. onTouchEvent feeds each event to a
 * GestureDetector, whose callbacks set speedUp, seeking and seekState, and then finishes a long
 * press or drag on release or cancel. Taps go through onTap, which times them against lastTapTime
 * to tell a single tap, passed to the Listener, from a multi-tap seek. Seeks and speed changes
 * leave the view only through the ActionListener, and positions are read from the Listener, so
 * with either unset those steps are skipped or start from 0. Drag seeking needs setDuration to
 * have given a positive duration.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.module.Logger;
import app.player.overlay.TaskRunnable;
import app.player.ui.CoverClickListener;
import app.player.ui.ScreenshotClickListener;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

/**
 * The gesture layer over the video. A tap shows or hides the controls, repeated taps on the left
 * or right half seek back or forward 10 seconds a tap, a horizontal drag seeks, and a long press
 * plays at double speed until the finger lifts. While locked only the tap is heard.
 */
public class VideoCoverView extends FrameLayout {
    public static final Logger LOG = new Logger("VideoCoverView");

    /**
     * Each tap after the first in a sequence moves playback by this much, and the indicator counts
     * in these steps.
     */
    public static final long MULTI_TAP_STEP_MS = 10000L;
    /**
     * Both the longest gap that still continues a tap sequence and the delay after the last tap
     * before exitMultiTapTask runs.
     */
    public static final long MULTI_TAP_TIMEOUT_MS = 700L;

    public enum MultiTapType {
        Left, Right
    }

    /** The player behind the cover; FullScreenVideoWidgetController.CoverCallback. */
    public interface Listener {
        void onTap();

        long getCurrentPosition();
    }

    public interface ActionListener {
        void onSpeedChanged(float speed);

        void onSeekTo(long position);

        void onLockStateChanged();
    }

    /** The seek target shown while a seek is being dragged. */
    public static final class SeekState {
        public final long position;
        public final long duration;

        public SeekState(long position, long duration) {
            this.position = position;
            this.duration = duration;
        }
    }

    public final Context context;
    @Nullable
    public Listener listener;
    @Nullable
    public ActionListener actionListener;
    public final View contentLayout;
    public final View topViewContainer;
    public final View bottomViewContainer;
    public final View multiTapOverlay;
    public final TextView backwardIndicator;
    public final TextView forwardIndicator;
    public final TextView tapHintView;
    @Nullable
    public final TextView secondaryHintView;
    public final TextView seekStateView;
    public final GestureDetector gestureDetector;
    /**
     * Posted after each multi-tap seek and re-posted on every further tap, so it runs
     * MULTI_TAP_TIMEOUT_MS after the last one; a tap on the other side runs it at once.
     */
    public final TaskRunnable exitMultiTapTask = new TaskRunnable(this, 3);

    /**
     * locked, inRemoteMode or a false controlsEnabled each send taps straight to Listener.onTap
     * and block long-press speed-up and drag seeking.
     */
    public boolean locked;
    public boolean guideEnabled = true;
    public boolean controlsEnabled = true;
    public boolean inRemoteMode;
    public boolean mSetPivot;
    public float pivotX;
    public float pivotY;
    public long duration;
    /** The played share in thousandths, as the bottom bar shows it. */
    public int progress;
    public long abLoopPointA = -1L;
    public long abLoopPointB = -1L;
    public ArrayList bookmarks = new ArrayList();
    @Nullable
    public SeekState seekState;
    @Nullable
    public MultiTapType onGoingMultiTapType;
    public long lastTapTime;
    public int tapCount;
    public boolean speedUp;
    /**
     * Once a drag is judged horizontal this stays true until release, so later vertical movement
     * keeps seeking.
     */
    public boolean seeking;
    public float seekStartX;
    /**
     * Read when the drag began; every drag step offsets from it, not from the previous step.
     */
    public long seekStartPosition;

    public VideoCoverView(Context context) {
        this(context, null);
    }

    public VideoCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this view first lets the findViewById lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.th_view_video_cover, this);
        contentLayout = findViewById(R.id.content_layout);
        topViewContainer = findViewById(R.id.rl_cover_top);
        bottomViewContainer = findViewById(R.id.rl_cover_bottom);
        multiTapOverlay = findViewById(R.id.v_multi_tap_mask);
        backwardIndicator = findViewById(R.id.tv_multi_tap_backward);
        forwardIndicator = findViewById(R.id.tv_multi_tap_forward);
        tapHintView = findViewById(R.id.tv_multi_tap_hint);
        secondaryHintView = findViewById(R.id.tv_multi_tap_sub_hint);
        seekStateView = findViewById(R.id.tv_seek_state);
        findViewById(R.id.iv_screenshot).setOnClickListener(new ScreenshotClickListener(this));
        findViewById(R.id.iv_cover_info).setOnClickListener(new CoverClickListener(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming every down event keeps the rest of the gesture coming to this view,
                // which the tap, long-press and scroll callbacks need.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are handled at once instead of after a double-tap wait; onTap counts
                // repeats itself.
                onTap(e.getX());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Without an ActionListener speedUp stays false, so drags are not blocked by a
                // long press either.
                if (!locked && controlsEnabled && !inRemoteMode && actionListener != null) {
                    speedUp = true;
                    actionListener.onSpeedChanged(2.0f);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag also needs its start event and a known duration, and is refused during a
                // speed-up.
                if (locked || !controlsEnabled || inRemoteMode || speedUp || e1 == null || duration <= 0) {
                    return false;
                }
                if (!seeking) {
                    // The direction is fixed on the first scroll step: a drag at least as vertical
                    // as horizontal is not taken.
                    if (Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
                        return false;
                    }
                    seeking = true;
                    seekStartX = e1.getX();
                    seekStartPosition = listener != null ? listener.getCurrentPosition() : 0L;
                }
                // A drag over the whole width moves 90 seconds at most.
                long delta = (long) ((e2.getX() - seekStartX) / Math.max(1, getWidth()) * 90000L);
                // Example: on a 1080-pixel-wide view a 540-pixel drag right gives 0.5 × 90000 =
                // 45000 ms past seekStartPosition, which createSeekState then clamps into the
                // video.
                seekState = createSeekState(seekStartPosition + delta);
                showSeekState(true);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so its callbacks run before the release handling
        // below clears the flags.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Ending a long press reports a speed of 0.0f to the ActionListener.
            if (speedUp) {
                speedUp = false;
                if (actionListener != null) {
                    actionListener.onSpeedChanged(0.0f);
                }
            }
            if (seeking) {
                seeking = false;
                SeekState state = seekState;
                if (state != null && actionListener != null) {
                    // A drag only reaches playback here, on release; until then it is just shown.
                    actionListener.onSeekTo(state.position);
                }
                hide();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * A second tap within the timeout on one half starts a multi-tap seek on that side; each further
     * tap there seeks another 10 seconds. A single tap toggles the controls.
     */
    public void onTap(float x) {
        long now = System.currentTimeMillis();
        MultiTapType side = x < getWidth() / 2f ? MultiTapType.Left : MultiTapType.Right;
        boolean inSequence = now - lastTapTime <= MULTI_TAP_TIMEOUT_MS;
        // Recorded before the locked check, so taps that are ignored still count toward the
        // timing.
        lastTapTime = now;
        if (locked || inRemoteMode || !controlsEnabled) {
            if (listener != null) {
                listener.onTap();
            }
            return;
        }
        // A tap on the other side ends the running sequence now, and the timing restarts from this
        // tap.
        if (onGoingMultiTapType != null && onGoingMultiTapType != side) {
            exitMultiTapTask.run();
            lastTapTime = now;
        }
        // A tap outside the timeout with no running sequence is a single tap: it toggles the
        // controls and may open a new sequence.
        if (!inSequence && onGoingMultiTapType == null) {
            tapCount = 1;
            if (listener != null) {
                listener.onTap();
            }
            return;
        }
        // Example: taps at 0 and 300 ms; the first sets tapCount to 1 and calls onTap, the second
        // raises it to 2, calls onTap again, marks the side and seeks one step.
        tapCount++;
        if (onGoingMultiTapType == null) {
            // The first tap of the sequence already toggled the controls; undo that.
            if (listener != null) {
                listener.onTap();
            }
            onGoingMultiTapType = side;
        }
        long current = listener != null ? listener.getCurrentPosition() : 0L;
        long target = side == MultiTapType.Left ? current - MULTI_TAP_STEP_MS : current + MULTI_TAP_STEP_MS;
        if (actionListener != null) {
            // The target is kept in 0..duration, or only above 0 while the duration is unknown, so
            // 5000 ms minus a step becomes 0.
            actionListener.onSeekTo(Math.max(0L, duration > 0 ? Math.min(target, duration) : target));
        }
        // tapCount 2 gives 10 seconds, 3 gives 20, counting the steps since the sequence began.
        int seconds = (int) ((tapCount - 1) * MULTI_TAP_STEP_MS / 1000);
        multiTapOverlay.setVisibility(View.VISIBLE);
        TextView indicator = side == MultiTapType.Left ? backwardIndicator : forwardIndicator;
        indicator.setText(context.getString(side == MultiTapType.Left ? R.string.th_multi_tap_backward : R.string.th_multi_tap_forward, seconds));
        indicator.setVisibility(View.VISIBLE);
        if (guideEnabled) {
            tapHintView.setVisibility(View.VISIBLE);
        }
        // Removing before posting leaves one pending exit, timed from this tap.
        removeCallbacks(exitMultiTapTask);
        postDelayed(exitMultiTapTask, MULTI_TAP_TIMEOUT_MS);
    }

    public View getTopViewContainer() {
        return topViewContainer;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setIsInRemoteMode(boolean remote) {
        inRemoteMode = remote;
    }

    public void setMSetPivot(boolean set) {
        mSetPivot = set;
    }

    public void setBookmarks(ArrayList bookmarks) {
        // A null list becomes an empty one so readers need no null check.
        this.bookmarks = bookmarks != null ? bookmarks : new ArrayList();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int positionToProgress(long position) {
        if (duration <= 0) {
            return 0;
        }
        // Example: duration 120000 and position 30000 give 250; results stay in 0..1000, and an
        // unknown duration gives 0.
        return (int) Math.max(0, Math.min(1000, position * 1000 / duration));
    }

    public long progressToPosition(int progress) {
        // The inverse of positionToProgress: with duration 120000, progress 250 gives 30000.
        return duration * progress / 1000;
    }

    /** Shows the played share unless a drag is showing its own target. */
    public void updateProgress(boolean force) {
        // Stores progress as the view's tag; during a drag this is skipped unless forced, as
        // refreshProgress does.
        if (!seeking || force) {
            seekStateView.setTag(progress);
        }
    }

    public void refreshProgress() {
        updateProgress(true);
    }

    public SeekState createSeekState(long position) {
        long clamped = Math.max(0L, duration > 0 ? Math.min(position, duration) : position);
        return new SeekState(clamped, duration);
    }

    public void showSeekState(boolean show) {
        SeekState state = seekState;
        if (show && state != null) {
            seekStateView.setText(formatTime(state.position) + " / " + formatTime(state.duration));
            seekStateView.setVisibility(View.VISIBLE);
        } else {
            seekStateView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        seekState = null;
        showSeekState(false);
    }

    public static String formatTime(long ms) {
        // Negative times show as zero and hours appear only from one hour up: 3725000 ms gives
        // 1:02:05, 65000 ms gives 01:05.
        long seconds = Math.max(0L, ms) / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
