package com.drasavik.main.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import loadengine.LoadException;
import loadrequest.LoadListener;

/**
 * On a failed load, shows the holder's deleteDescView and logs the error. Success needs no action.
 */
public final class ImageLoadListener implements LoadListener<Drawable> {
    public final DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder;

    public ImageLoadListener(DownloadTaskPhotoViewActivity.PhotoPagerAdapter adapter, DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoadFailed(@Nullable LoadException e) {
        this.holder.deleteDescView.setVisibility(View.VISIBLE);
        DownloadTaskPhotoViewActivity.logger.error(null, e);
    }

    @Override
    public final void onResourceReady(Drawable drawable) {
    }
}
