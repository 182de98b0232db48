/*
 * Runs a Glide load of a remote thumbnail model into an ImageView as a Runnable, so
 * ThumbnailHelper.loadThumbnail can post it to the main thread.
 */
package app.controller;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import thumbnail.RemoteThumbnailModel;

import social.media.downloader.video.picture.saver.R;

public final class ThumbnailLoadTask implements Runnable {

    public final RemoteThumbnailModel request;
    public final Context context;
    public final ImageView imageView;

    public ThumbnailLoadTask(Context context, RemoteThumbnailModel request, ImageView imageView) {

        this.context = context;
        this.request = request;
        this.imageView = imageView;
    }

    /**
     * LOW priority, with the default video icon as both placeholder and error image, the same
     * settings as the thumbnail-URL path in ThumbnailHelper.
     */
    @Override
    public final void run() {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context)
                .load(this.request).priority(Priority.LOW)).centerCrop()).dontAnimate()).placeholder(R.drawable.ic_default_video)).error(R.drawable.ic_default_video)).into(this.imageView);
    }
}
