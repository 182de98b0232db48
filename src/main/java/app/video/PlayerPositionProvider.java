/*
 * Answers position and duration queries from the holder's current VideoPlayerController, using its
 * stored lastPosition and lastDuration fields.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import app.player.VideoPlayerController;
import app.ui.dialog2.VideoPlayerInfoProvider;

public final class PlayerPositionProvider implements VideoPlayerInfoProvider {
    public final BackgroundPlaybackUi holder;

    public PlayerPositionProvider(BackgroundPlaybackUi controllerHolder) {
        this.holder = controllerHolder;
    }

    @Override
    public final long getCurrentPosition() {
        VideoPlayerController player = this.holder.getController();
        if (player != null) {
            return player.lastPosition;
        }
        // -1 means there is no controller, so callers must not treat it as a real time.
        return -1L;
    }

    @Override
    public final long getDuration() {
        VideoPlayerController player = this.holder.getController();
        if (player != null) {
            return player.lastDuration;
        }
        return -1L;
    }
}
