/*
 * Stores a duration the page reported on the web cast presenter and shows it.
 */
package app.castweb;

import media.player.ProgressView;

/** Shows the media duration, in seconds, that the page reported. */
public final class DurationUpdateTask implements Runnable {
    public final WebCastListener listener;
    public final float duration;

    public DurationUpdateTask(WebCastListener listener, float duration) {
        this.listener = listener;
        this.duration = duration;
    }

    @Override
    public void run() {
        listener.presenter.duration = duration;
        ProgressView view = (ProgressView) listener.presenter.view;
        // A value of zero or less is stored but not shown; the page reports 0 when asked before
        // the video's duration is known.
        if (view != null && duration > 0) {
            view.setDuration(duration);
        }
    }
}
