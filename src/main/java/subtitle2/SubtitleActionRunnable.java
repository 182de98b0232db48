/*
 * Runs one of two actions chosen by kind. Kind 0 asks the renderer's bound player for its position
 * and routes the answer through a CallbackDispatcher built on that renderer. Any other kind
 * unregisters a broadcast receiver from the context held in its ReceiverRegistration.
 */
package subtitle2;

import app.player.CallbackDispatcher;
import app.video.PlayerControl;
import broadcast.ReceiverRegistration;

public final class SubtitleActionRunnable implements Runnable {

    private final Object target;
    private final int kind;

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // For kind 0 the target must be a SubtitleRenderer, or the cast throws
                // ClassCastException; a renderer with no player skips the position request for
                // this round.
                SubtitleRenderer renderer = (SubtitleRenderer) target;
                PlayerControl player = renderer.player;
                if (player != null) {
                    player.getPositionAsync(new CallbackDispatcher(renderer, 2));
                }
                break;
            default:
                ReceiverRegistration registration = (ReceiverRegistration) target;
                registration.context.unregisterReceiver(registration.receiver);
                break;
        }
    }

    public SubtitleActionRunnable(Object target,
                                  int kind) {
        this.kind = kind;
        this.target = target;
    }
}
