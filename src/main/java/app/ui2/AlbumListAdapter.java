/*
 * Feeds downloaded albums into a RecyclerView whose native ad rows are handled by the base
 * adapter. The display mode picks one of four row layouts, and each row is bound from an
 * AlbumWithCoverTask in tasks. Clicks go through AlbumOpenClickListener and
 * AlbumMoreClickListener, which act only while fragment is set. AlbumDiffCallback compares old and
 * new task lists by album id so that list updates can be dispatched.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import nativead.NativeAdRecyclerAdapter;
import nativead.SelectableNativeAdAdapter;
import app.browser.ConfigHolder;
import app.controller.ThumbnailHelper;
import app.util.DrawableHelper;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public final class AlbumListAdapter extends SelectableNativeAdAdapter<Long> {
    public final Context context;
    /**
     * Read on every getContentItemViewType call, so a change applies to positions whose type is
     * asked for afterwards.
     */
    public int displayMode;
    /**
     * Link back to the hosting list fragment; while it is null, the open and more-menu listeners
     * ignore clicks.
     */
    public ConfigHolder fragment;
    /**
     * Holds AlbumWithCoverTask items in display order. Binding positions index straight into it,
     * and null counts as empty.
     */
    public ArrayList tasks;

    @Override
    @NonNull
    public final ArrayList getSelectableIds() {
        return new ArrayList<>();
    }

    @Override
    public final int getContentCount() {
        List tasks = this.tasks;
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public final NativeAdRecyclerAdapter.NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        // Ad rows reuse the download list's ad layout and ad holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_on_top_of_download_list, parent, false);
        return new DownloadListAdapter.AdItemHolder(view);
    }

    @Override
    public final int getContentItemViewType(int position) {
        switch (androidx.datastore.preferences.protobuf.w_2.a(this.displayMode)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                throw new IllegalArgumentException("Unknown display mode: "
                        + androidx.datastore.preferences.protobuf.w_2.a(this.displayMode));
        }
    }

    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_album_grid, parent, false);
                return new AlbumGridViewHolder(v);
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_album_grid_large, parent, false);
                return new AlbumGridViewHolder(v);
            }
            case 3: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_album_list, parent, false);
                return new AlbumListViewHolder(v);
            }
            case 4: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_album_small_grid, parent, false);
                return new AlbumListViewHolder(v);
            }
            default:
                throw new IllegalArgumentException(String.valueOf("Unknown view type: " + viewType));
        }
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast runs before the holder check, so tasks must hold an AlbumWithCoverTask at every
        // content position.
        AlbumWithCoverTask task = (AlbumWithCoverTask) tasks.get(position);
        if (holder instanceof AlbumViewHolder) {
            Album album = task.album;
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            TextView fileCountView = albumViewHolder.fileCountView;
            ImageView moreView = albumViewHolder.moreView;
            ImageView thumbView = albumViewHolder.thumbnailView;
            albumViewHolder.titleView.setText(album.name);
            fileCountView.setText(String.valueOf(task.album.childCount));
            fileCountView.setBackground(DrawableHelper.getDrawable(R.drawable.bg_album_cover_count, holder.itemView.getContext()));
            long albumId = album.id;
            // Reset to visible first because holders are recycled: a row last bound to a built-in
            // album would otherwise keep the menu hidden.
            moreView.setVisibility(View.VISIBLE);
            // Built-in albums have fixed negative ids and no "more" menu
            if (albumId == -2L) {
                thumbView.setImageResource(R.drawable.ic_vector_favorite_cover);
                moreView.setVisibility(View.GONE);
            } else if (albumId == -4L) {
                thumbView.setImageResource(R.drawable.ic_vector_recent_download_cover);
                moreView.setVisibility(View.GONE);
            } else if (albumId == -3L) {
                thumbView.setImageResource(R.drawable.ic_vector_recent_play_cover);
                moreView.setVisibility(View.GONE);
            } else if (albumId > 0L) {
                ImageView thumb = albumViewHolder.thumbnailView;
                String coverPath = task.coverPath;
                String coverUrl = task.coverUrl;
                long coverTaskId = task.album.coverTaskId;
                String coverName = task.coverName;
                long coverDate = task.coverDate;
                ThumbnailHelper.loadMedia(context, thumb, coverPath, coverUrl, coverTaskId, coverName, coverDate, R.drawable.ic_vector_album_list_thumbnail);
            } else {
                thumbView.setImageResource(R.drawable.ic_vector_album_list_thumbnail);
            }

            // Listeners are rebuilt on each bind so they capture the current task. The more
            // listener is set even on rows where the icon is hidden.
            moreView.setOnClickListener(new AlbumMoreClickListener(this, position, task));
            albumViewHolder.redDotView.setVisibility(album.highlight ? View.VISIBLE : View.GONE);
        }

        // Set for every content holder, including ones that are not an AlbumViewHolder.
        View.OnClickListener listener = new AlbumOpenClickListener(this, position, task);
        holder.itemView.setOnClickListener(listener);
    }

    public static final class AlbumDiffCallback extends NativeAdRecyclerAdapter.AdAwareDiffCallback {
        public final List<AlbumWithCoverTask> oldTasks;
        public final List<AlbumWithCoverTask> newTasks;

        @Override
        public final boolean areContentItemContentsTheSame(int oldPosition, int newPosition) {
            AlbumWithCoverTask oldItem = oldTasks.get(oldPosition);
            AlbumWithCoverTask newItem = newTasks.get(newPosition);
            Album oldAlbum = oldItem.album;
            Album newAlbum = newItem.album;
            return TextUtils.equals(oldAlbum.name, newAlbum.name) && oldAlbum.childCount == newAlbum.childCount
                    && oldAlbum.coverTaskId == newAlbum.coverTaskId && oldAlbum.highlight == newAlbum.highlight
                    && oldAlbum.sortType == newAlbum.sortType && TextUtils.equals(oldAlbum.displayModeStr, newAlbum.displayModeStr);
        }

        @Override
        public final boolean areContentItemsTheSame(int oldPosition, int newPosition) {
            // Identity is the album id alone, so a renamed album is treated as the same item with
            // changed contents.
            return oldTasks.get(oldPosition).album.id == newTasks.get(newPosition).album.id;
        }

        @Override
        public final Object getContentChangePayload(int oldPosition, int newPosition) {
            return null;
        }

        @Override
        public final int getNewContentCount() {
            return newTasks.size();
        }

        @Override
        public final int getOldContentCount() {
            return oldTasks.size();
        }

        public AlbumDiffCallback(@NonNull ArrayList oldTasks, @NonNull ArrayList newTasks) {
            super(18);
            this.oldTasks = oldTasks;
            this.newTasks = newTasks;
        }
    }


    /**
     * Looks up the shared row views once per inflated row. Every layout used by
     * createContentViewHolder must contain these ids, because binding uses the views without null
     * checks.
     */
    public static class AlbumViewHolder extends NativeAdRecyclerAdapter.ContentViewHolder {
        public final ImageView thumbnailView;
        public final TextView fileCountView;
        public final TextView titleView;
        public final ImageView moreView;
        public final View redDotView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            thumbnailView = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            fileCountView = (TextView) itemView.findViewById(R.id.tv_file_count);
            moreView = (ImageView) itemView.findViewById(R.id.img_more);
            redDotView = itemView.findViewById(R.id.img_red_dot);
        }
    }

    public static final class AlbumListViewHolder extends AlbumViewHolder {
        public AlbumListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class AlbumGridViewHolder extends AlbumViewHolder {
        public AlbumGridViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AlbumListAdapter(int displayMode, Context context) {
        super("N_DownloadListInside", 0, 18);
        this.displayMode = displayMode;
        this.context = context;
    }

    @Override
    public final Long getSelectionIdentity(int position) {
        return 0L;
    }
}
