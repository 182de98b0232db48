/*
 * Glide listener for one photo page. On a failed load it shows the holder's delete description
 * view and logs the exception through the activity's logger; on success it does nothing.
 */
package com.drasavik.main.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder;

    /**
     * The adapter argument is accepted but not stored; only the holder is kept.
     */
    public ImageLoadListener(DownloadTaskPhotoViewActivity.PhotoPagerAdapter adapter, DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.deleteDescView.setVisibility(View.VISIBLE);
        DownloadTaskPhotoViewActivity.logger.error(null, e);
        // Returning false from both callbacks lets Glide carry on with its usual handling, such as
        // placing the error or loaded drawable on the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
