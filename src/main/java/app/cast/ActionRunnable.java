/*
 * Runs one of several small deferred actions, chosen by the type code given at construction,
 * against a target that is cast to the class that action needs. Type 0 restarts a slideshow's
 * advance timer and progress animation. Type 2 tells a download task row to show its empty state.
 * Every other code asks a cast video activity to play the next item.
 */
package app.cast;

import android.os.Handler;
import android.os.Looper;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.presenter.PreviewCallback;

import app.download.view.TaskItemView;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // Each branch casts the target without checking, so a target that does not match its type
        // code throws ClassCastException here.
        switch (i) {
            case 0:
                // Reschedule the next advance and restart the progress animation
                CastSession.SlideshowState slideshowState = (CastSession.SlideshowState) obj;
                if (slideshowState.running && !slideshowState.paused) {
                    // Restart the pending advance with a full interval
                    if (slideshowState.handler != null && slideshowState.advanceRunnable != null) {
                        // Removing before posting keeps a single pending advance, so the next
                        // slide waits a full intervalMs from now rather than from an earlier post.
                        slideshowState.handler.removeCallbacks(slideshowState.advanceRunnable);
                        slideshowState.handler.postDelayed(slideshowState.advanceRunnable, slideshowState.intervalMs);
                    }

                    // Start the auto-progress animation on UI thread
                    if (slideshowState.mainHandler == null) {
                        // Created lazily and kept on the state, so later restarts reuse the same
                        // main-thread handler.
                        slideshowState.mainHandler = new Handler(Looper.getMainLooper());
                    }
                    slideshowState.mainHandler.post(new AnimationRunnable(slideshowState, 0));
                }
                return;
            case 2:
                TaskItemView currentTaskItemView = (TaskItemView) ((PreviewCallback) obj).presenter.view;
                if (currentTaskItemView != null) {
                    currentTaskItemView.showItemEmpty();
                    return;
                }
                return;
            default:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) obj;
                CastWebVideoActivity.logger.warn("playNextMedia: executing playNext on UI thread", null);
                castWebVideoActivity.playNext();
                return;
        }
    }
}
