/*
 * Either restarts a slideshow's progress bar animation for type 0, or, for any other type code,
 * sets an AtomicBoolean target to true.
 */
package app.cast;

import android.animation.ValueAnimator;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AnimationRunnable implements Runnable {
    public final int type;
    public final Object target;

    public AnimationRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Restart the progress animation from 0 to 100 over one slide interval
                final CastSession.SlideshowState slideshowState = (CastSession.SlideshowState) obj;
                ValueAnimator valueAnimator = slideshowState.progressAnimator;
                if (valueAnimator != null) {
                    // Cancelling first stops the running cycle so the new range and duration apply
                    // to a fresh start. With a 5000 ms interval, the bar climbs from 0 to 100 over
                    // the same 5000 ms that the advance timer waits.
                    valueAnimator.cancel();
                    slideshowState.progressAnimator.setIntValues(0, 100);
                    slideshowState.progressAnimator.setDuration(slideshowState.intervalMs);

                    // A paused or stopped slideshow still gets the reset values, but it stays idle
                    // until something starts the animator again.
                    if (slideshowState.running && !slideshowState.paused) {
                        slideshowState.progressAnimator.start();
                    }
                }
                return;
            default:
                ((AtomicBoolean) obj).set(true);
                return;
        }
    }
}
