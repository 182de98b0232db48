/*
 * Chooses what to show in an ImageView for a media item, an author avatar or a local file, and
 * falls back to built-in icons chosen by file type. Thumbnail URLs, local files and local videos
 * load through Glide. Remote media without a thumbnail URL goes to ThumbnailLoadTask on the main
 * thread, with a RemoteThumbnailModel built from extras whose keys buildExtras writes.
 * getDefaultThumbnail supplies the type icon whenever no image is loaded.
 */
package app.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import app.module.AppContext;
import app.module.Logger;
import listener.BaseCallback;
import app.model.MediaItem;
import thumbnail.LocalVideoThumbnailModel;
import thumbnail.RemoteThumbnailModel;
import util.FileTypeUtils;
import app.util2.FileUtils2;
import app.util2.DownloadOptionsCheck;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

import social.media.downloader.video.picture.saver.R;

public final class ThumbnailHelper {

    public static final Logger logger = new Logger("ThumbnailHelper");

    public static final BaseCallback EMPTY_CALLBACK = new BaseCallback() {
    };

    /**
     * Writes the boolean and the referer list under the keys that loadThumbnail reads back, so a
     * key changed here must change there too.
     */
    public static Bundle buildExtras(String refererListStr, boolean enabled) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("", enabled);
        bundle.putString("refererListStr", refererListStr);
        return bundle;
    }

    /**
     * Image wins over video when both checks match, and either the extension or the MIME type
     * alone is enough. Anything matching neither gets the unknown icon.
     */
    public static Drawable getDefaultThumbnail(Context context, String extension, String mimeType) {
        return context.getDrawable((FileTypeUtils.isImageExtension(extension) || DownloadOptionsCheck.isImage(mimeType)) ? R.drawable.ic_default_picture : (FileTypeUtils.isVideoExtension(extension) || DownloadOptionsCheck.isVideo(mimeType)) ? R.drawable.ic_default_video_without_border : R.drawable.ic_default_unknown);
    }

    /**
     * Sources are tried in order: audio gets a fixed icon, then a thumbnail URL, then extras for a
     * remote thumbnail, and only then the local uri.
     */
    public static void loadThumbnail(Context context, MediaItem mediaItem, final ImageView imageView) {
        final boolean isAudio = mediaItem.isAudio;
        Uri uri = mediaItem.uri;
        BaseBundle extras = mediaItem.extras;
        String thumbnailUrl = mediaItem.thumbnailUrl;
        if (isAudio) {
            logger.debug("Media is audio, load audio thumbnail.");
            imageView.setImageResource(R.drawable.ic_default_audio);
        } else if (!TextUtils.isEmpty(thumbnailUrl)) {
            logger.debug("Media has thumbnail url, load thumbnail url.");
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(thumbnailUrl).centerCrop()).priority(Priority.LOW)).dontAnimate()).placeholder(R.drawable.ic_default_video)).error(R.drawable.ic_default_video)).into(imageView);
        } else if (extras != null) {
            logger.debug("Media has ExtraJsonStr, load remote thumbnail.");
            // Without a uri there is nothing to build the remote model from, so the default video
            // icon is shown instead.
            if (uri == null) {
                imageView.setImageResource(R.drawable.ic_default_video);
                return;
            }
            String uriString = uri.toString();
            boolean enabled = extras.getBoolean("");
            String refererListStr = extras.getString("refererListStr");
            RemoteThumbnailModel model = new RemoteThumbnailModel(uriString, mediaItem.sourceInfo, refererListStr, enabled);
            AppContext.runOnMainThread(new ThumbnailLoadTask(context, model, imageView));
        } else {
            // Local content loads at HIGH priority, unlike the LOW priority used for thumbnail
            // URLs and remote models.
            logger.debug("local file, load local thumbnail.");
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(uri).centerCrop()).priority(Priority.HIGH)).placeholder(R.drawable.ic_default_video)).error(R.drawable.ic_default_video)).into(imageView);
        }
    }

    /**
     * path and mimeType only decide whether to load; the image actually loaded is avatarUrl. With
     * an empty path and a known MIME type the file-type icon is shown, and with no MIME type the
     * default author icon.
     */
    public static void loadAuthorAvatar(Context context, ImageView imageView, String path, String mimeType, String avatarUrl) {
        if (TextUtils.isEmpty(path) || mimeType == null) {
            if (mimeType != null) {
                Drawable defaultThumbnail = getDefaultThumbnail(context, FileUtils2.extensionForMimeType(mimeType), mimeType);
                if (defaultThumbnail != null) {
                    imageView.setImageDrawable(defaultThumbnail);
                    return;
                }
                return;
            }
            imageView.setImageResource(R.drawable.ic_vector_default_author);
            return;
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(avatarUrl).centerCrop()).priority(Priority.HIGH)).error(R.drawable.ic_vector_default_author)).into(imageView);
    }

    /**
     * defaultRes reaches the view only when mimeType is null. A known MIME type that is neither
     * image/ nor a video gets the file-type icon instead. The placeholder chosen below serves only
     * as Glide's error image.
     */
    public static void loadMedia(Context context, ImageView imageView, String path, String mimeType, long mediaId, String cacheKey, long lastModified, int defaultRes) {
        int placeholderRes;
        RequestBuilder requestOptions;
        if (TextUtils.isEmpty(path) || mimeType == null) {
            placeholderRes = defaultRes;
            requestOptions = null;
        } else {
            // Images are matched by the image/ prefix here, while videos are matched by
            // DownloadOptionsCheck.isVideo.
            if (mimeType.startsWith("image/")) {
                requestOptions = Glide.with(context).load(new File(path));
                placeholderRes = R.drawable.ic_default_picture;
            } else if (DownloadOptionsCheck.isVideo(mimeType)) {
                requestOptions = Glide.with(context).load(new LocalVideoThumbnailModel(mediaId, mimeType, path, lastModified, cacheKey));
                placeholderRes = R.drawable.ic_default_video_without_border;
            } else {
                placeholderRes = defaultRes;
                requestOptions = null;
            }
        }
        if (requestOptions != null) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestOptions.centerCrop()).priority(Priority.HIGH)).error(placeholderRes)).into(imageView);
        } else if (mimeType != null) {
            Drawable defaultThumbnail = getDefaultThumbnail(context, FileUtils2.extensionForMimeType(mimeType), mimeType);
            if (defaultThumbnail != null) {
                imageView.setImageDrawable(defaultThumbnail);
            }
        } else {
            imageView.setImageResource(defaultRes);
        }
    }
}
