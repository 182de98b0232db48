/*
 * Shows album items in a RecyclerView grid, loading covers with Glide and marking each cell's
 * selection. Callers set items, which may be null, and detectResult. onBindViewHolder fills a cell
 * according to the item type and attaches per-position click and long-press listeners. Updates
 * that only change selection arrive as changePayload through the payload overload, which then
 * redraws just the checkbox. ImageDiffCallback compares two item lists and produces that payload
 * when only the selected flag changed, so DiffUtil dispatches a partial rebind instead of a full
 * one.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import app.module.Logger;
import app.ui.dialog.AlbumSelectionUpdater;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import thumbnail.RemoteThumbnailModel;
import app.util2.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import social.media.downloader.video.picture.saver.R;
import app.album.AlbumItem;

public final class DownloadImageAdapter extends RecyclerView.Adapter<DownloadImageAdapter.ImageViewHolder> {
    public static final Logger logger = new Logger("DownloadImageAdapter");
    // Payload used when only the selection state of an item changed
    public static final Object changePayload = new Object();
    public final Context context;
    /**
     * Backing list. Null means no data, which getItemCount reports as 0 and getSelectedItems
     * reports as null rather than as an empty list.
     */
    public List<AlbumItem> items;

    /**
     * Link to the owning selection dialog. While it is null, the image and video preview click
     * listeners do nothing.
     */
    public AlbumSelectionUpdater detectResult;

    public DownloadImageAdapter(Context context) {

        this.context = context;
        // Stable ids come from getItemId, which returns the position itself, so an id follows the
        // slot rather than the item.
        this.setHasStableIds(true);
    }

    /**
     * Returns the selected items in list order in a new list. The list is empty when nothing is
     * selected and null when items is null, so callers must check for null.
     */
    public final ArrayList<AlbumItem> getSelectedItems() {
        List<AlbumItem> itemList = this.items;
        ArrayList<AlbumItem> items;
        if (itemList == null) {
            items = null;
        } else {
            items = new ArrayList<>();
            Iterator itr = itemList.iterator();

            while(itr.hasNext()) {
                AlbumItem item = (AlbumItem)itr.next();
                if (item.selected) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * Sets the checkbox image from the item's selected flag. Unlike onBindViewHolder it does no
     * bounds or null check, so items must be non-null and the position valid.
     */
    public final void updateCheckbox(@NonNull ImageViewHolder holder, int position) {

        AlbumItem item = this.items.get(position);
        holder.checkView.setImageResource(item.selected ? R.drawable.ic_vector_round_selected : R.drawable.ic_vector_round_unselected);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        AlbumItem albumItem = null;

        List<AlbumItem> itemList = this.items;
        // A null list or an out-of-range position leaves the holder as it was, so a recycled cell
        // keeps its old content and listeners.
        if (itemList != null && position >= 0 && position < itemList.size()) {
            albumItem = this.items.get(position);
        }

        if (albumItem != null) {
            this.updateCheckbox(holder, position);

            final Context ctx = this.context;
            final View clickView = holder.clickView;
            final ImageView coverView = holder.coverView;
            final TextView durationText = holder.durationText;
            final TextView dimensionText = holder.dimensionText;
            final ImageView playIcon = holder.playIcon;
            final int type = albumItem.type;

            // Type 1 is bound as a still image and type 2 as a video. Any other type gets no cover
            // or labels but still gets the listeners set below.
            if (type == 1) {
                // A local file path wins over the remote url. With neither, nothing is loaded and
                // the cover keeps what it showed before.
                if (!TextUtils.isEmpty(albumItem.path)) {

                    String msg = "image path: " + albumItem.path;
                    logger.debug(msg);
                    RequestBuilder<Drawable> builder = Glide.with(ctx).load(new File(albumItem.path));
                    DrawableTransitionOptions requestOptions = DrawableTransitionOptions.withCrossFade();
                    builder.transition(requestOptions).priority(Priority.HIGH).placeholder(R.drawable.ic_vector_default_picture_square).error(R.drawable.ic_vector_default_picture_square).into(coverView);
                } else {
                    if (!TextUtils.isEmpty(albumItem.url)) {

                        RequestBuilder<Drawable> builder = Glide.with(ctx).load(albumItem.url);
                        DrawableTransitionOptions requestOptions = DrawableTransitionOptions.withCrossFade();
                        builder.transition(requestOptions).priority(Priority.HIGH).placeholder(R.drawable.ic_vector_default_picture_square).error(R.drawable.ic_vector_default_picture_square).into(coverView);

                    }
                }
                playIcon.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
                String mimeType = albumItem.mimeType;
                // The MIME check ignores case, so IMAGE/GIF also shows the gif label. Otherwise
                // both sides must be positive: for example, width 1080 and height 1920 are passed
                // to the image_size string, while a zero or negative side hides the label.
                if (mimeType != null && mimeType.equalsIgnoreCase("image/gif")) {
                    dimensionText.setVisibility(View.VISIBLE);
                    dimensionText.setText(ctx.getString(R.string.gif));
                } else if (albumItem.width > 0 && albumItem.height > 0) {
                    dimensionText.setVisibility(View.VISIBLE);
                    dimensionText.setText(ctx.getString(R.string.image_size, new Object[]{albumItem.width, albumItem.height}));
                } else {
                    dimensionText.setVisibility(View.GONE);
                }

                // Tapping the whole image cell opens the image preview for this adapter position.
                holder.itemView.setOnClickListener(new ImagePreviewClickListener(this, position));
            } else if (type == 2) {
                // Without a thumbnail url, the cover is derived from the video url itself through
                // RemoteThumbnailModel. The model carries the headers map serialized as a JSON
                // object string (or null) and the referer.
                if (TextUtils.isEmpty(albumItem.thumbnailUrl)) {
                    RemoteThumbnailModel thumbnail = new RemoteThumbnailModel(albumItem.url, albumItem.headers == null ? null : new org.json.JSONObject(albumItem.headers).toString(), albumItem.referer, false);
                    RequestBuilder<Drawable> thumbnailBuilder = Glide.with(ctx).load(thumbnail);
                    thumbnailBuilder.priority(Priority.LOW).centerCrop().dontAnimate().placeholder(R.drawable.ic_vector_default_video_square).error(R.drawable.ic_vector_default_video_square).into(coverView);
                } else {
                    RequestBuilder<Drawable> coverBuilder = Glide.with(ctx).load(albumItem.thumbnailUrl);
                    // Video covers load at low priority, center-cropped and without animation,
                    // while image covers use high priority and a cross-fade.
                    coverBuilder.centerCrop().priority(Priority.LOW).dontAnimate().placeholder(R.drawable.ic_vector_default_video_square).error(R.drawable.ic_vector_default_video_square).into(coverView);
                }

                dimensionText.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                long duration = albumItem.duration;
                // A duration of 0 or less, or one that formatClock renders as empty, hides the
                // duration label.
                if (duration > 0L) {
                    String formatted = FormatUtils.formatClock(duration);
                    if (TextUtils.isEmpty(formatted)) {
                        durationText.setVisibility(View.GONE);
                    } else {
                        durationText.setText(formatted);
                        durationText.setVisibility(View.VISIBLE);
                    }
                } else {
                    durationText.setVisibility(View.GONE);
                }

                // Tapping a video cell opens the online preview for this item object rather than
                // for a position.
                holder.itemView.setOnClickListener(new OnlinePreviewClickListener(this, albumItem));
            }

            // Three listeners are attached: clickView gets its own short and long press listeners,
            // and the whole cell gets a separate long press listener.
            clickView.setOnClickListener(new AlbumClickListener(this, albumItem, holder, position));
            clickView.setOnLongClickListener(new AlbumLongPressListener(this, albumItem, position));
            holder.itemView.setOnLongClickListener(new AlbumLongPressHandler(this, albumItem, position));

        }
    }

    @Override
    public final int getItemCount() {
        List<AlbumItem> itemList = this.items;
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id; see the constructor.
        return position;
    }

    @Override
    public final void onBindViewHolder(@NonNull ImageViewHolder holder, int position, @NonNull List list) {


        ImageViewHolder viewHolder = holder;
        // An empty payload list means a full bind. Otherwise only changePayload entries redraw the
        // checkbox, and any other payload object is ignored, leaving the rest of the cell
        // untouched.
        if (list.isEmpty()) {
            this.onBindViewHolder(viewHolder, position);
        } else {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object payload = iterator.next();
                if (payload == changePayload) {
                    this.updateCheckbox(viewHolder, position);
                }
            }
        }
    }

    @Override
    @NonNull
    public final ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.mediarouter.app.m_2.b(parent, R.layout.grid_item_download_picture, parent, false);
        return new ImageViewHolder(view);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final View clickView;
        public final ImageView coverView;
        public final TextView durationText;
        public final TextView dimensionText;
        public final ImageView checkView;
        public final ImageView playIcon;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            // Child views are looked up once here and reused on every bind of this holder.
            this.coverView = view.findViewById(R.id.img_media_cover);
            this.checkView = view.findViewById(social.media.downloader.video.picture.saver.R.id.checkbox);
            this.clickView = view.findViewById(R.id.view_click);
            this.dimensionText = view.findViewById(R.id.tv_dimension);
            this.durationText = view.findViewById(R.id.tv_duration);
            this.playIcon = view.findViewById(R.id.img_play);
        }
    }

    /**
     * DiffUtil callback over an old and a new AlbumItem list. Identity is the url alone, while
     * equal content also needs thumbnailUrl, width, height, type, selected and duration to match.
     */
    public static final class ImageDiffCallback extends DiffUtil.Callback {
        public final List<AlbumItem> oldList;
        public final List<AlbumItem> newList;

        public ImageDiffCallback(@NonNull List<AlbumItem> oldList, @NonNull List<AlbumItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Any differing field, including only the selected flag, reports changed content,
            // which makes DiffUtil ask getChangePayload for the pair.
            List<AlbumItem> oldItems = this.oldList;
            AlbumItem oldItem = oldItems.get(oldPosition);
            List<AlbumItem> newItems = this.newList;
            AlbumItem newItem = newItems.get(newPosition);
            boolean same = false;
            if (TextUtils.equals(oldItems.get(oldPosition).url, newItems.get(newPosition).url)) {
                if (TextUtils.equals(oldItems.get(oldPosition).thumbnailUrl, newItems.get(newPosition).thumbnailUrl)) {
                    int oldValue = oldItem.width;
                    int newValue = newItem.width;
                    if (oldValue == newValue) {
                        oldValue = oldItem.height;
                        newValue = newItem.height;
                        if (oldValue == newValue) {
                            oldValue = oldItem.type;
                            newValue = newItem.type;
                            if (oldValue == newValue) {
                                boolean oldSelected = oldItem.selected;
                                boolean newSelected = newItem.selected;
                                if (oldSelected == newSelected) {
                                    if (oldItem.duration == newItem.duration) {
                                        same = true;
                                    }

                                    return same;
                                }
                            }
                        }
                    }
                }
            }

            return false;
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            // TextUtils.equals treats two null urls as equal, so items without a url all count as
            // the same item.
            return TextUtils.equals(this.oldList.get(oldPosition).url, this.newList.get(newPosition).url);
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldPosition, int newPosition) {
            // Returns changePayload only when every compared field matches except selected, for
            // example an item toggled from unselected to selected. Any other difference returns
            // null, so that cell is fully rebound.
            List<AlbumItem> ol = this.oldList;
            AlbumItem ai = ol.get(oldPosition);
            List<AlbumItem> nl = this.newList;
            AlbumItem ai2 = nl.get(newPosition);
            if (TextUtils.equals(ol.get(oldPosition).url, nl.get(newPosition).url)) {
                if (TextUtils.equals(ol.get(oldPosition).thumbnailUrl, nl.get(newPosition).thumbnailUrl)) {
                    int oldValue = ai.width;
                    int newValue = ai2.width;
                    if (oldValue == newValue) {
                        oldValue = ai.height;
                        newValue = ai2.height;
                        if (oldValue == newValue) {
                            oldValue = ai.type;
                            newValue = ai2.type;
                            if (oldValue == newValue) {
                                long oldDuration = ai.duration;
                                long newDuration = ai2.duration;
                                if (oldDuration == newDuration) {
                                    boolean oldSelected = ai.selected;
                                    boolean newSelected = ai2.selected;
                                    if (oldSelected != newSelected) {
                                        return changePayload;
                                    }

                                    return null;
                                }
                            }
                        }
                    }
                }
            }

            return null;
        }

        @Override
        public final int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public final int getOldListSize() {
            return this.oldList.size();
        }
    }
}
