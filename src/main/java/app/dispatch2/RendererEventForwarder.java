/*
 * Reacts to any source refresh, ignoring the source and timeline, by replacing queued work on the
 * internal player's handler.
 */
package app.dispatch2;

import androidx.media3.exoplayer.h_2;

import player.Timeline;
import source.MediaSource;
import source.SourceBase;
import util.MessageHandler;

public final class RendererEventForwarder implements MediaSource.Caller {
    public final h_2 playerInternal;

    public RendererEventForwarder(h_2 internal) {
        this.playerInternal = internal;
    }

    @Override // source.MediaSource.Caller
    public final void onSourceRefreshed(SourceBase source, Timeline timeline) {
        MessageHandler handler = this.playerInternal.e.i;
        // Removing pending code-2 messages first means none queued earlier runs alongside the new
        // code-22 message.
        handler.removeMessages(2);
        handler.sendEmptyMessage(22);
    }
}
