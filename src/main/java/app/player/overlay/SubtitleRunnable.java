/*
 * Runs either of two deferred actions, casting the target to match. Code 0 shows the overlay and
 * any other code sends a SUBTITLES toolbar action.
 */
package app.player.overlay;

import app.model.ToolbarAction;
import ui.PlayerToolbarView;
import video.PlayerScreen;

public final class SubtitleRunnable implements Runnable {
    public final int action;
    public final Object target;

    public SubtitleRunnable(Object obj, int action) {
        this.action = action;
        target = obj;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                OverlayController controller = (OverlayController) target;
                controller.showAnimator.start();
                // The hide task is scheduled with a delay of 2000 right after the show animation
                // starts, so each show is followed by a scheduled hide.
                controller.schedule(controller.hideTask, 2000L);
                break;
            default:
                PlayerToolbarView.Listener listener = ((PlayerToolbarView) target).listener;
                // Without a listener the action is dropped; a listener of another type than
                // PlayerScreen.ToolbarListener throws ClassCastException.
                if (listener != null) {
                    PlayerToolbarView.Listener toolbarListener = (PlayerScreen.ToolbarListener) listener;
                    toolbarListener.onAction(ToolbarAction.SUBTITLES, toolbarListener.currentState());
                }
                break;
        }
    }
}
