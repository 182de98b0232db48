/*
 * Shows an album picker with an optional header row at position 0 for a new album named albumName.
 * Album rows follow, shifted down by one when the header is present. The header is checked when
 * albumId is 0. An album row is checked when albumId is positive and equals its id, or when
 * albumId is 0 and its name equals a non-empty albumName. Header clicks, header rename clicks and
 * album clicks each go to a listener built with this adapter, and album clicks also carry the
 * album.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import app.controller.ThumbnailHelper;
import androidx.core.content.ContextCompat;
import app.ui.dialog.FragmentHolder;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

public final class SelectAlbumAdapter extends RecyclerView.Adapter {

    /**
     * Holds a copy of the passed list, so later changes to the caller's list do not reach this
     * adapter.
     */
    public final ArrayList<AlbumWithCoverTask> albums = new ArrayList<>();
    public String albumName;
    public final boolean hasHeader;
    public FragmentHolder headerListener;
    /**
     * 0 means nothing is chosen by id. A name match against albumName is then used, and the header
     * shows as checked.
     */
    public final long albumId;
    public final Context context;

    public SelectAlbumAdapter(Context context, ArrayList<AlbumWithCoverTask> aAllAlbums, long aSelectAlbumId, @Nullable String aAlbumName, boolean headerEnable) {
        super();
        this.context = context;

        this.albums.addAll(aAllAlbums);
        this.albumId = aSelectAlbumId;
        this.albumName = aAlbumName;
        this.hasHeader = headerEnable;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. For example, 5 albums with a header gives 6 rows.
        return this.hasHeader ? this.albums.size() + 1 : this.albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header, built as DefaultAlbumViewHolder, and type 2 is an album row.
        if (position == 0 && this.hasHeader) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both holder types extend AlbumViewHolder, so this cast holds for header and album rows.
        final AlbumViewHolder viewHolder = (AlbumViewHolder) holder;

        long selectAlbumId = this.albumId;

        AlbumWithCoverTask albumWithCover;
        boolean enableHeader = this.hasHeader;

        // The header always shows the new tag and hides the count. Its checked state depends only
        // on albumId being 0.
        if (position == 0 && enableHeader) {
            final ImageView selectedIcon = viewHolder.checkedView;
            viewHolder.thumbnailView.setImageResource(R.drawable.ic_vector_album_list_thumbnail);
            viewHolder.titleView.setText(this.albumName);
            viewHolder.newTagView.setVisibility(View.VISIBLE);
            viewHolder.countView.setVisibility(View.GONE);

            // check selected
            if (selectAlbumId == 0L) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new PlayerControlClickListener(this, 0));

            // The header row is always a DefaultAlbumViewHolder because type 1 creates one, so the
            // rename view is wired here.
            if (viewHolder instanceof final DefaultAlbumViewHolder defaultViewHolder) {
                defaultViewHolder.renameView.setOnClickListener(new BookmarkClickListener(this, 0));
            }
            return;
        }


        if (enableHeader) {
            // With the header, adapter position 3 maps to albums[2]. Without it, the position maps
            // directly.
            albumWithCover = this.albums.get(position - 1);
        } else {
            albumWithCover = this.albums.get(position);
        }
        final ImageView newTagView = viewHolder.newTagView;
        final ImageView selectedIcon = viewHolder.checkedView;
        final TextView countView = viewHolder.countView;
        // Album rows hide the new tag that a recycled header holder may have shown.
        newTagView.setVisibility(View.GONE);

        final Album album = albumWithCover.album;
        // An album with id -2 gets the bundled favourite cover. Every other album loads its cover
        // from the path, URL, task id, name and date, with a list-thumbnail fallback.
        if (album.id == -2L) {
            viewHolder.thumbnailView.setImageResource(R.drawable.ic_vector_favorite_cover);
        } else {
            ThumbnailHelper.loadMedia(this.context,
                    viewHolder.thumbnailView,
                    albumWithCover.coverPath,
                    albumWithCover.coverUrl,
                    album.coverTaskId,
                    albumWithCover.coverName,
                    albumWithCover.coverDate,
                    R.drawable.ic_vector_album_list_thumbnail);
        }

        // check selected
        if (!(selectAlbumId > 0L && album.id == selectAlbumId)) {
            // Reached when the id does not match. For example, albumId 0 and albumName "Trips"
            // checks the album named "Trips", and an empty albumName checks none.
            if (selectAlbumId == 0L && !TextUtils.isEmpty(albumName) && album.name.equals(albumName)) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
        } else {
            // Reached when albumId is positive and equals this album's id.
            selectedIcon.setVisibility(View.VISIBLE);
        }

        countView.setVisibility(View.VISIBLE);

        int mediaCount = album.childCount;
        Drawable badgeDrawable = ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.bg_album_cover_count);
        countView.setBackground(badgeDrawable);
        // The badge shows the album's child count on the count background drawable.
        countView.setText(String.valueOf(mediaCount));


        String albumNameString = album.name;
        viewHolder.titleView.setText(albumNameString);
        // The click listener carries the whole album-with-cover object, not only its position.
        viewHolder.itemView.setOnClickListener(new AlbumEditClickListener(this, albumWithCover));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_album_default_item, parent, false);
            return new DefaultAlbumViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_album_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView thumbnailView;
        public final ImageView checkedView;
        public final TextView countView;
        public final ImageView newTagView;

        public AlbumViewHolder(@NonNull View view) {
            super(view);

            this.newTagView = view.findViewById(R.id.img_new_tag);
            this.thumbnailView = view.findViewById(R.id.img_thumbnail);
            this.titleView = view.findViewById(R.id.tv_title);
            this.checkedView = view.findViewById(R.id.img_checked);
            this.countView = view.findViewById(R.id.tv_child_file_count);
        }
    }

    public static final class DefaultAlbumViewHolder extends AlbumViewHolder {

        public final TextView renameView;

        public DefaultAlbumViewHolder(@NonNull View view) {
            super(view);

            ImageView newTagView = view.findViewById(R.id.img_new_tag);
            ImageView thumbnailView = view.findViewById(R.id.img_thumbnail);
            TextView mTvTitle = view.findViewById(R.id.tv_title);
            ImageView checkView = view.findViewById(R.id.img_checked);
            // Only the rename view is stored here. The shared views are assigned by the
            // AlbumViewHolder constructor.
            this.renameView = view.findViewById(R.id.tv_rename);
            TextView countView = view.findViewById(R.id.tv_child_file_count);
        }
    }
}
