/*
 * Stores a media state reported by the cast device in the controller, then forwards the same state
 * to the item-load callback. The controller's state is therefore updated before the caller sees
 * it.
 */
package cast.control;

import app.video.ItemLoadCallback;

import cast.ResultCallback2;

import media.MediaInfo2;

public final class MediaStateCallback implements ResultCallback2<MediaInfo2> {
    public final CastController controller;
    public final ItemLoadCallback callback;

    public MediaStateCallback(CastController controller, ItemLoadCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResult(MediaInfo2 state) {
        controller.state = state;
        callback.onResult(state);
    }
}
