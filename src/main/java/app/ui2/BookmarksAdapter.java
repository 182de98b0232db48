/*
 * Backs the bookmarks screen list. Bookmark rows come from items, and ad slots come from the
 * SelectableNativeAdAdapter base. In selection mode, each row shows a check mark and a drag
 * handle, and selection is keyed by bookmark id. Drags reorder items through onItemMove, and each
 * content holder wires long click, drag-handle touch, row click and check-mark click to separate
 * listeners. Native ad holders get a 4 dp margin and a fixed template pair.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.ui.activity.BookmarksActivity;

import nativead.NativeAdRecyclerAdapter;
import nativead.SelectableNativeAdAdapter;
import app.ads.dialog.ActionClickListener;
import app.ads3.AdLayoutConfig;
import app.data.Bookmark;
import app.drag.DraggableAdapter;
import app.listener.BookmarksHolder;
import app.listener.BottomSheetDismisser;
import logging.Log2;
import app.module.Logger;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public final class BookmarksAdapter extends SelectableNativeAdAdapter<Long> implements DraggableAdapter {
    public final static Logger LOG5 = Logger.create(BookmarksAdapter.class);

    public final ArrayList<Bookmark> items = new ArrayList<>();
    public final BookmarksActivity activity;

    public BookmarksHolder adProvider;
    public boolean loaded = false;
    /**
     * Switches binding between selection layout and plain layout. Rows must be rebound for a
     * change to show.
     */
    public boolean selectionMode;
    public BottomSheetDismisser adLoader;

    public BookmarksAdapter(BookmarksActivity context) {
        super("", Integer.MAX_VALUE, Integer.MAX_VALUE);
        this.activity = context;
    }

    @Override
    public int getContentCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmarks, parent, false);
        return new BookmarkItemViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(@NonNull RecyclerView.ViewHolder _holder, int dataPosition) {
        Log2.log("onBindDataViewHolder, dataPosition:", dataPosition, LOG5);

        // Indexed by data position, which the base class gives after taking ad slots out of the
        // count.
        Bookmark item = items.get(dataPosition);
        if (_holder instanceof BookmarkItemViewHolder) {
            BookmarkItemViewHolder itemHolder = (BookmarkItemViewHolder) _holder;

            // Selection mode shows the check mark and drag handle. Each check mark is highlighted
            // from isSelected on the row's bookmark id.
            if (this.selectionMode) {
                itemHolder.selectCheck.setVisibility(View.VISIBLE);
                itemHolder.dragHandle.setVisibility(View.VISIBLE);

                long bookmarkId = items.get(dataPosition).id;
                if (this.isSelected(bookmarkId)) {
                    itemHolder.selectCheck.setImageResource(R.drawable.ic_vector_select_h);
                } else {
                    itemHolder.selectCheck.setImageResource(R.drawable.ic_vector_select);
                }
            } else {
                itemHolder.selectCheck.setVisibility(View.GONE);
                itemHolder.dragHandle.setVisibility(View.GONE);
            }

            itemHolder.titleView.setText(item.name);
            itemHolder.urlView.setText(item.url);

            // A relative iconUrl is read from assets, and the return skips Glide. A failed read
            // falls through to the Glide load.
            if (item.iconUrl != null && !item.iconUrl.startsWith("http")) {
                try (InputStream iconStream = activity.getAssets().open(item.iconUrl)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
                    itemHolder.thumbnail.setImageBitmap(bitmap);
                    return;
                } catch (IOException e) {
                    LOG5.d("", null);
                }
            }

            // Glide loads the Bookmark object itself at low priority and shows the default web
            // icon until it finishes.
            Context context = this.activity;
            if (context == null) {
                throw new NullPointerException("Call setHostView first!");
            }

            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(item)
                    .placeholder(R.drawable.ic_vector_default_web_icon)).priority(com.bumptech.glide.Priority.LOW)).into(itemHolder.thumbnail);
        }
    }

    @Override
    public NativeAdRecyclerAdapter.NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_in_list, parent, false);
        NativeAdRecyclerAdapter.NativeAdViewHolder vh = new BookmarkAdViewHolder(view);

        // The ad container gets an equal 4 dp margin on every side.
        int horizontalMargin = DensityUtil.dpToPx(4.0F);
        int verticalMargin = DensityUtil.dpToPx(4.0F);
        ScreenUtils.setMargins(vh.adContainer, horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        return vh;
    }

    @Override
    @NonNull
    public ArrayList<Long> getSelectableIds() {
        // Ids follow list order. A null list yields an empty list, so callers never get null.
        List<Long> selectableIds = new ArrayList<>();
        if (this.items == null) {
            return new ArrayList<>(selectableIds);
        }

        for (Bookmark item : this.items) {
            selectableIds.add(item.id);
        }

        return new ArrayList<>(selectableIds);
    }

    @Override
    public Long getSelectionIdentity(int position) {
        // Selection identity is the bookmark id, so a selection follows its bookmark after a
        // reorder.
        return this.items.get(position).id;
    }

    /** Moves a dragged bookmark; loaded then tells the screen to store the new order. */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Out-of-range moves are ignored, so a stale drag callback cannot throw.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return;
        }
        // The item is removed, then inserted at the target. For example, [A,B,C] moved from 0 to 2
        // becomes [B,C] and then [B,C,A].
        items.add(toPosition, items.remove(fromPosition));
        loaded = true;
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 选中或取消
     *
     * @param position Adapter 的 Position
     */
    public void toggleSelection(int position) {
        // An unselected row is selected and the list refreshed only if select reports success. A
        // selected row is always deselected and refreshed.
        long itemId = this.items.get(position).id;
        if (!this.isSelected(itemId)) {
            if (this.select(position)) {
                this.notifyDataSetChanged();
            }
        } else {
            this.deselect(position);
            this.notifyDataSetChanged();
        }
    }

    public final class BookmarkItemViewHolder extends NativeAdRecyclerAdapter.ContentViewHolder {
        /**
         * Gives the listeners created below access to the adapter that owns this holder.
         */
        public final BookmarksAdapter adapter = BookmarksAdapter.this;

        public final ImageView dragHandle;
        public final ImageView thumbnail;
        public final TextView urlView;
        public final TextView titleView;
        public final ImageView selectCheck;

        @SuppressLint("ClickableViewAccessibility")
        public BookmarkItemViewHolder(View view) {
            super(view);

            this.dragHandle = view.findViewById(R.id.img_drag);
            this.thumbnail = view.findViewById(R.id.img_thumbnail);
            this.titleView = view.findViewById(R.id.tv_title);
            this.urlView = view.findViewById(R.id.tv_url);
            this.selectCheck = view.findViewById(R.id.img_select);

            // The long press on the row, the touch on the drag handle, the row click and the
            // check-mark click each go to their own listener, which all receive this holder.
            view.setOnLongClickListener(new BookmarkLongClickListener(this));

            ImageView mDragHandleView = view.findViewById(R.id.img_drag);
            mDragHandleView.setOnTouchListener(new BookmarkTouchListener(this));

            view.setOnClickListener(new ActionClickListener(this, 2));
            selectCheck.setOnClickListener(new com.vungle.ads.d_2(this, 1));
        }
    }

    public final static class BookmarkAdViewHolder extends NativeAdRecyclerAdapter.NativeAdViewHolder {

        public BookmarkAdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public AdLayoutConfig createAdTemplate() {
            // The first layout is the loaded ad, and the second is its placeholder.
            return new AdLayoutConfig(R.layout.view_ads_native_6_with_padding, R.layout.view_ads_native_6_placeholder_with_padding);
        }
    }
}
