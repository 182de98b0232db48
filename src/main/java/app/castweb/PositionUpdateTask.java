/*
 * Stores a play position the page reported on the web cast presenter and shows it.
 */
package app.castweb;

import media.player.ProgressView;

/** Shows the play position, in seconds, that the page reported. */
public final class PositionUpdateTask implements Runnable {
    public final WebCastListener listener;
    public final float position;

    public PositionUpdateTask(WebCastListener listener, float position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // Stored before the view check, so the presenter keeps it with no view attached; unlike
        // duration, any value, zero included, is shown.
        listener.presenter.position = position;
        ProgressView view = (ProgressView) listener.presenter.view;
        if (view != null) {
            view.setPosition(position);
        }
    }
}
