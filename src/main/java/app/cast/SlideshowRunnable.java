/*
 * Advances a slideshow by one item per interval and reschedules itself on the state's handler
 * until the last item is reached. With loop set, it starts over from the first item. Otherwise it
 * marks the slideshow stopped, cancels pending advances, finishes the progress animation, resets
 * the bar to 0 and notifies the callback. A run while stopped or paused does nothing and does not
 * reschedule, which ends the chain.
 */
package app.cast;

import android.animation.ValueAnimator;
import android.os.Handler;

import app.callbacks.ActionTask;

import media.player.VolumeView;

import app.mvp.BasePresenter;

import subtitle2.SubtitleSettingsListener;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

public final class SlideshowRunnable implements Runnable {
    public final CastSession.SlideshowState owner;

    public SlideshowRunnable(CastSession.SlideshowState state) {
        this.owner = state;
    }

    @Override
    public final void run() {
        CastSession.SlideshowState state = this.owner;
        if (state.running && !state.paused) {
            // With 3 items, runs at index 0 and 1 step forward. At index 2, which equals size - 1,
            // control falls through to the loop check.
            if (state.currentIndex < state.items.size() - 1) {
                state.showNext();
                // Schedule next advance
                state.handler.postDelayed(this, state.intervalMs);
                state.updateProgress();
                return;
            }
            if (state.loop) {
                // Wrap around to the first item
                state.currentIndex = -1;
                state.showNext();
                // Schedule next advance
                state.handler.postDelayed(this, state.intervalMs);
                state.updateProgress();
            } else {
                // Both flags are cleared, leaving the state fully stopped rather than paused.
                state.running = false;
                state.paused = false;
                // Cancel any pending slideshow runnables
                Handler handler = state.handler;
                if (handler != null) {
                    SlideshowRunnable advanceRunnable = state.advanceRunnable;
                    if (advanceRunnable != null) {
                        // Removes any advance still queued, such as one reposted by an
                        // ActionRunnable restart.
                        handler.removeCallbacks(advanceRunnable);
                    }
                }

                // Stop progress animation
                ValueAnimator progressAnimator = state.progressAnimator;
                if (progressAnimator != null) {
                    // end() jumps the animator to 100 and pushes that value to the listener, so
                    // the setSlideshowProgress(0) that follows must come after it.
                    progressAnimator.end();
                }

                // Reset progress bar to 0
                SubtitleSettingsListener progressListener = state.progressListener;
                if (progressListener != null) {
                    BasePresenter presenter = (CastImagePresenter) progressListener.host;
                    VolumeView volumeView = (VolumeView) presenter.view;
                    if (volumeView != null) {
                        volumeView.setSlideshowProgress(0);
                    }
                }

                // Notify that the slideshow stopped
                CastImagePresenter.SlideshowCallback stateCallback = state.callback;
                if (stateCallback != null) {
                    stateCallback.onSlideshowStateChanged(false);
                }

                CastImagePresenter.SlideshowCallback postCallback = state.callback;
                if (postCallback != null) {
                    // Besides the direct state change call, ActionTask type 4 is posted to the
                    // callback's session handler, so that step runs later from the handler's
                    // queue.
                    postCallback.session.handler.post(new ActionTask(postCallback, 4));
                }
            }
        }
    }
}
