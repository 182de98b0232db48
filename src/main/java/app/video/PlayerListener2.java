/*
 * Listener for toolbar actions with the current media item; the default does nothing.
 */
package app.video;

import androidx.annotation.Nullable;

import app.model.MediaItem;
import app.model.ToolbarAction;

public interface PlayerListener2 {
    default void onPlaybackInfo(ToolbarAction action, @Nullable MediaItem currentMap) {   }
}
