package com.welvelix.thvideoplayer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import social.media.downloader.video.picture.saver.R;

/**
 * Each holder wraps an inflated page_photo_view layout.
 */
public final class CastImageAdapter extends RecyclerView.Adapter<CastImageActivity.PlaceholderViewHolder> {

    public final CastImageActivity activity;

    public CastImageAdapter(CastImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Every call throws, so item count, binding and layout cannot proceed for this adapter.
     */
    @Override
    public final int getItemCount() {
        // always fails: the item source is null
        throw new NullPointerException();
    }

    @Override
    public final void onBindViewHolder(@NonNull CastImageActivity.PlaceholderViewHolder holder, int position) {
        // Every non-negative position throws.
        if (position >= 0) {
            throw new NullPointerException();
        }
    }

    @NonNull
    @Override
    public final CastImageActivity.PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = m_2.b(parent, R.layout.page_photo_view, parent, false);

        CastImageActivity.PlaceholderViewHolder placeholderViewHolder = new CastImageActivity.PlaceholderViewHolder(inflate);
        PhotoView photoView = (PhotoView) inflate.findViewById(R.id.pv_photo);
        return placeholderViewHolder;
    }
}
