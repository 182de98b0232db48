/*
 * Loads a thumbnail for a media item into an ImageView. It hands off to ThumbnailHelper when
 * PlayerConfig has an image loader, and otherwise shows a built-in default picture chosen by
 * whether the item is audio.
 */
package app.video;

import android.content.Context;
import android.widget.ImageView;

import app.controller.ThumbnailHelper;
import app.module.Logger;
import app.model.MediaItem;
import app.settings.PlayerConfig;
import social.media.downloader.video.picture.saver.R;

public final class ThumbnailLoader {
    public static final Logger LOG = new Logger("ThVideoPlayerResourceLoader");

    public static void loadThumbnail(Context context, MediaItem mediaItem, ImageView imageView) {
        // The loader object is not passed on; its presence only selects the helper path.
        if (PlayerConfig.INSTANCE.imageLoader != null) {
            ThumbnailHelper.loadThumbnail(context, mediaItem, imageView);
            return;
        }
        if (mediaItem.isAudio) {
            imageView.setImageResource(R.drawable.ic_default_audio);
        } else {
            imageView.setImageResource(R.drawable.ic_vector_video_thumbnail_default);
        }
    }
}
