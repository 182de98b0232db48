/*
 * Runs one deferred action chosen by the action code. Code 0 asks the overlay controller to update
 * its state with 2. Code 1 passes the target to HyBidAdView.b, and any other code sends an AB_LOOP
 * action with the toolbar listener's current state.
 */
package app.player.overlay;

import net.pubnative.lite.sdk.views.HyBidAdView;

import app.model.ToolbarAction;
import ui.PlayerToolbarView;
import video.PlayerScreen;

public final class LoopRunnable implements Runnable {
    public final int action;
    public final Object target;

    public LoopRunnable(Object obj, int action) {
        this.action = action;
        target = obj;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((OverlayController) target).updateState(2);
                return;
            case 1:
                HyBidAdView.b((HyBidAdView) target);
                return;
            default:
                // Nothing happens when the toolbar has no listener; a listener not of type
                // PlayerScreen.ToolbarListener throws ClassCastException.
                PlayerToolbarView.Listener listener = ((PlayerToolbarView) target).listener;
                if (listener != null) {
                    PlayerToolbarView.Listener toolbarListener = (PlayerScreen.ToolbarListener) listener;
                    toolbarListener.onAction(ToolbarAction.AB_LOOP, toolbarListener.currentState());
                    return;
                }
        }
    }
}
