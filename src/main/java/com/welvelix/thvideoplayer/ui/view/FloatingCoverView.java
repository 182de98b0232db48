/*
 * Turns touches into control of a floating video window: drags move the window, and a double tap
 * toggles playback. Movement is measured in raw screen coordinates. A step over 2 px on either
 * axis is forwarded to the window's moveBy and cancels the pending tap. On up, a tap that was not
 * a drag either arms pressTime with a 500 ms reset or, if pressTime is already armed, pauses or
 * resumes the player. Both paths need a FloatingCoverListener set through setActionListener.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.floating.FloatingCoverListener;
import app.floating.FloatingVideoPlayManagerImpl;
import app.model.PlayState;
import app.player.VideoPlayerController;
import app.player.ui.FloatingWindowView;

public class FloatingCoverView extends LinearLayout {

    public interface ActionListener {

    }

    /**
     * Raw screen coordinates of the last down or move event, used so deltas stay correct while the
     * view itself is moving.
     */
    public int lastX = 0;

    public int lastY = 0;

    /**
     * Nonzero while a first tap is waiting for a second one. It is only ever compared with 0.
     */
    public long pressTime = 0;

    /**
     * Stays true from down until a drag starts. Only a press where it is still true counts as a
     * tap on up.
     */
    public boolean touching = false;

    public final Context context;

    public ActionListener actionListener;

    public final Handler handler = new Handler();

    public FloatingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float curX = event.getX();
        float curY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touching = true;
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int dx = x - lastX;
                int dy = y - lastY;
                // Example: raw X going from 100 to 103 gives dx = 3 and a 3 px drag. A 2 px step
                // is skipped, but lastX still advances below, so small steps never add up.
                if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                    touching = false;
                    if (actionListener != null) {
                        // This cast requires the listener to be a FloatingCoverListener; any other
                        // ActionListener throws ClassCastException here.
                        FloatingVideoPlayManagerImpl.Ref callback =
                                ((FloatingCoverListener) actionListener).playerView.ref;
                        if (callback != null) {
                            FloatingWindowView.ContextRef floatingWindow = callback.getOuter().floatingViewHolder;
                            if (floatingWindow != null) {
                                floatingWindow.owner.moveBy(dx, dy);
                            }
                        }
                    }
                }
                lastX = x;
                lastY = y;
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (touching) {
                    // A second tap within 500 ms toggles playback
                    if (pressTime > 0) {
                        if (actionListener != null) {
                            FloatingVideoPlayManagerImpl.Ref callback =
                                    ((FloatingCoverListener) actionListener).playerView.ref;
                            VideoPlayerController player = callback != null ? callback.getOuter().player : null;
                            if (player != null) {
                                // Any state other than Pause counts as playing and is paused. Only
                                // Pause leads to a resume.
                                if (player.playbackState != PlayState.Pause) {
                                    player.pausePlayback(true, false);
                                } else {
                                    player.resumePlayback(true, false);
                                }
                            }
                        }
                        // Cancels the first tap's pending reset so it cannot clear pressTime set
                        // by a later tap.
                        handler.removeCallbacksAndMessages(null);
                        pressTime = 0;
                    } else {
                        // If no second tap comes within 500 ms, this clears pressTime, so the next
                        // tap starts a new pair.
                        handler.postDelayed(() -> pressTime = 0, 500);
                        pressTime = SystemClock.elapsedRealtime();
                    }
                }
            }
            break;
            default:
                break;
        }

        // Consumes every event, down included, so the move and up events of the gesture keep
        // arriving here.
        return true;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
