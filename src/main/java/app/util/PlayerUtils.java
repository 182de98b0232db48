package app.util;

import androidx.annotation.Nullable;

import app.model.MediaItem;
import app.model.ToolbarAction;
import app.video.PlayerListener2;

/**
 * The player cover's info button: the host screen shows the details of the playing item, as its
 * "Details" menu entry does.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    public static void handleCoverClick(@Nullable Object host, @Nullable MediaItem item) {
        if (host instanceof PlayerListener2) {
            ((PlayerListener2) host).onPlaybackInfo(ToolbarAction.DETAILS, item);
        }
    }
}
