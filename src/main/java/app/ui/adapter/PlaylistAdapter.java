package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.CastingAdapter;
import app.listener.ActivityResultHandler;
import app.model.MediaItem;
import app.module.AppExecutors;
import app.module.Logger;
import vs.ThVideoPlayerUtils;
import app.video.DurationTarget;
import app.video.MetadataTask;
import app.video.ThumbnailLoader;

import social.media.downloader.video.picture.saver.R;

/**
 * Shows the playing list of media items from a CastingAdapter, each row with a thumbnail, title
 * and, for local uris, a duration read in the background. The row at selectedPosition is
 * highlighted with a marker, a triangle and a coloured title and duration. Taps go to
 * PlaylistItemClickListener, which reaches the popup's callback through host; while host is null
 * taps do nothing.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter {
    public ActivityResultHandler host;
    /**
     * Count and items both come from here; getItemCount asks it on each call.
     */
    public final CastingAdapter dataSource;
    /**
     * Starts at the position given to the constructor; the adapter never changes it, so callers
     * must update it and redraw rows.
     */
    public int selectedPosition;
    public final Context context;

    public PlaylistAdapter(Context context, CastingAdapter dataSource, int startPos) {
        this.context = context;
        this.dataSource = dataSource;
        this.selectedPosition = startPos;
    }

    @Override
    public final int getItemCount() {
        return this.dataSource.getCount();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        PlaylistViewHolder holder = (PlaylistViewHolder) vh;
        // The item is read fresh from the data source on every bind.
        MediaItem item = ThVideoPlayerUtils.readMediaItem(this.dataSource, position);
        ImageView thumbnailView = holder.thumbnailView;
        ImageView triangleView = holder.triangleView;
        View selectedView = holder.selectedView;
        Context ctx = this.context;
        // The thumbnail is loaded for every item, whatever its uri scheme.
        ThumbnailLoader.loadThumbnail(ctx, item, thumbnailView);
        TextView nameView = holder.nameView;
        nameView.setText(item.title);
        TextView durationView = holder.durationView;
        Uri uri = item.uri;
        long id = item.id;
        Logger logger = ThumbnailLoader.LOG;
        // With no uri the duration view is left as it was and nothing is loaded.
        if (uri == null) {
            logger.error("videoUri is null", null);
        } else {
            // The whole uri string is checked by prefix, so the scheme match is case sensitive.
            String scheme = uri.toString();
            // Durations are only read from local content:// or file:// uris
            if (scheme.startsWith("content://") || scheme.startsWith("file://")) {
                durationView.setTag("uri:" + uri + ",id:" + id);
                durationView.setVisibility(View.VISIBLE);
                DurationTarget target = new DurationTarget(durationView, uri, id);
                MetadataTask dur = new MetadataTask(ctx, uri, target, 0);
                // Reading the duration runs on the background executor so binding does not block
                // on file metadata.
                AppExecutors.backgroundExecutor.execute(dur);
            } else {
                logger.warn("Uri not content:// or file://, cancel load duration");
                // Hidden so a recycled row shows no duration of the item it held before.
                durationView.setVisibility(View.GONE);
            }
        }

        // Highlight and normal colours are both set on every bind, so a recycled row never keeps
        // the look of its earlier position.
        if (position == this.selectedPosition) {
            selectedView.setVisibility(View.VISIBLE);
            nameView.setTextColor(Color.parseColor("#4D83E7"));
            durationView.setTextColor(Color.parseColor("#4D83E7"));
            triangleView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
            nameView.setTextColor(Color.parseColor("#FFFFFF"));
            durationView.setTextColor(Color.parseColor("#FFFFFF"));
            triangleView.setVisibility(View.GONE);
        }
        // The position is captured at bind time, so the tap reports the index the row had when
        // last bound.
        holder.rootLayout.setOnClickListener(new PlaylistItemClickListener(this, position));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = m_2.b(parent, R.layout.th_playlist_item, parent, false);
        return new PlaylistViewHolder(view);
    }

    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rootLayout;
        public final ImageView thumbnailView;
        public final TextView nameView;
        public final TextView durationView;
        public final ImageView triangleView;
        public final View selectedView;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnailView = itemView.findViewById(R.id.item_thumbnail);
            this.nameView = itemView.findViewById(R.id.item_video_name);
            this.durationView = itemView.findViewById(R.id.item_video_duration);
            this.triangleView = itemView.findViewById(R.id.item_triangle);
            this.rootLayout = itemView.findViewById(R.id.rl_playlist_root);
            this.selectedView = itemView.findViewById(R.id.playlist_video_selected);
        }
    }
}
