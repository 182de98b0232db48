package com.applovin.impl;

import android.widget.ImageView;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.photoview.PhotoView;

/**
 * A tap beside the photo viewer's photo shows or hides its bars, as a tap on it does.
 */
public final class gf_2 implements PhotoView.OnOutsidePhotoTapListener {
    public final DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder;

    public gf_2(DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onOutsidePhotoTap(ImageView view) {
        DownloadTaskPhotoViewActivity activity = holder.adapter.activity;
        if (activity.controlsVisible) {
            activity.hideControls();
        } else {
            activity.showControls();
        }
    }
}
