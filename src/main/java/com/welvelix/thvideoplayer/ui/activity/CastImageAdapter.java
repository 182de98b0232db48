/*
 * Shows the activity's items as pages in a RecyclerView, each page a PhotoView that Glide loads
 * from the item's file path. The adapter keeps no list of its own: both the item count and binding
 * read activity.items, so that list must be updated before the adapter is notified.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.photoview.PhotoView;

import app.media.FileInfo;


import social.media.downloader.video.picture.saver.R;

public final class CastImageAdapter extends RecyclerView.Adapter<CastImageActivity.PlaceholderViewHolder> {

    public final CastImageActivity activity;

    public CastImageAdapter(CastImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull CastImageActivity.PlaceholderViewHolder holder, int position) {
        PhotoView photoView = holder.itemView.findViewById(R.id.pv_photo);
        // Each entry is cast to FileInfo, so any other type in activity.items throws at bind time.
        // The image is requested again on every bind, so a recycled page shows the new path.
        Glide.with(photoView).load(((FileInfo) activity.items.get(position)).path).into(photoView);
    }

    @NonNull
    @Override
    public final CastImageActivity.PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = m_2.b(parent, R.layout.page_photo_view, parent, false);

        // PlaceholderViewHolder is an inner class of the activity, so it has to be created through
        // that activity instance.
        CastImageActivity.PlaceholderViewHolder placeholderViewHolder = activity.new PlaceholderViewHolder(inflate);
        PhotoView photoView = (PhotoView) inflate.findViewById(R.id.pv_photo);
        return placeholderViewHolder;
    }
}
