/*
 * Runs one of two jobs chosen by kind, and casts owner, source and target per branch. Kind 0 opens
 * the video URI with a MediaMetadataRetriever, reads its duration and posts a DurationTextUpdater
 * to the UI thread. Any failure in that branch is only logged. Any other kind forwards a toolbar
 * action and media item from a MoreMenuSheet to its callback, which must then be a
 * FullScreenCallback.
 */
package app.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.module.AppContext;
import app.module.Logger;

import app.model.MediaItem;
import app.model.ToolbarAction;
import app.player.ui.MoreMenuSheet;

import java.io.IOException;

public final class MetadataTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Comparable source;
    public final Object target;

    /**
     * The argument order differs from the field order: obj becomes owner, comparable becomes
     * source, obj2 becomes target and i becomes kind.
     */
    public MetadataTask(Object obj, Comparable comparable, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.source = comparable;
        this.target = obj2;
    }

    @Override
    public final void run() {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                Context context = (Context) obj;
                Uri uri = (Uri) this.source;
                DurationTarget durationTarget = (DurationTarget) this.target;
                Logger logger = ThumbnailLoader.LOG;
                MediaMetadataRetriever mediaMetadataRetriever = null;
                try {
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(context, uri);
                    String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                    // If no duration value comes back, the text view is left untouched. A
                    // non-numeric value is caught just below and logged.
                    if (extractMetadata != null) {
                        try {
                            AppContext.runOnUiThread(new DurationTextUpdater(durationTarget, Long.parseLong(extractMetadata)));
                        } catch (NumberFormatException e) {
                            logger.error("duration format error", e);
                        }
                    }
                } catch (Exception e2) {
                    logger.error("retrieve duration error", e2);
                } finally {
                    // The release step runs whether reading succeeded or not. The retriever is
                    // still null here only if its constructor threw.
                    if (mediaMetadataRetriever != null) {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (IOException e3) {
                            logger.error("close retrieve error", e3);
                        }
                    }
                }
                return;
            default:
                MoreMenuSheet playbackWidget = (MoreMenuSheet) obj;
                ToolbarAction toolbarAction = (ToolbarAction) this.source;
                MediaItem mediaItem = (MediaItem) this.target;
                MoreMenuSheet.MoreMenuCallback callback = playbackWidget.callback;
                // With no callback set, the action is dropped without any effect.
                if (callback != null) {
                    ((FullScreenCallback) callback).onToolbarAction(toolbarAction, mediaItem);
                    return;
                }
                return;
        }
    }
}
