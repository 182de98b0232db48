/*
 * Drives the browser-home bookmark grid. setBookmarks replaces the list through DiffUtil, and
 * binding picks each tile's icon in a fixed order. First come a bundled asset for default URLs,
 * then an asset with no background for no-background URLs, then any non-http iconUrl read from
 * assets; otherwise Glide loads the Bookmark itself. The view holder plays press animations,
 * delays taps through ActionRunnable, and opens a delete confirmation on long press. host must be
 * set for taps and long presses to act, and hostActivity must be set before a bind reaches the
 * Glide path.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.browser.BrowserHomeFragment;
import app.browser.BrowserHomeFragment.AdapterCallback;
import app.config.AppConfig;
import app.data.Bookmark;
import app.media2.DispatchingCallback;
import app.module.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public final class BookmarkGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.b_2 {
    public static final Logger LOG = Logger.create(BookmarkGridAdapter.class);

    public final Context context;
    /**
     * This can become null through setBookmarks(null), so every reader checks for null.
     */
    public List<Bookmark> bookmarks = new ArrayList<>();
    /**
     * Its owner fragment receives opened bookmarks and hosts the delete dialog. While it is null,
     * taps and long presses on tiles do nothing.
     */
    public AdapterCallback host;
    /**
     * Used only for the Glide context on the remote-icon path. Binding throws if it is still null
     * when that path is reached.
     */
    public FragmentActivity hostActivity;
    /**
     * Keeps isEmpty false while data is loading, so an empty state is not shown too early.
     */
    public boolean isLoading;

    public BookmarkGridAdapter(Context activity) {
        // The application context is kept so the adapter does not hold the activity. It serves
        // asset reads and Glide clears.
        this.context = activity.getApplicationContext();

        // Stable ids come from getItemId, which returns the bookmark id, or -1 for a missing row.
        this.setHasStableIds(true);
    }

    public Bookmark getBookmark(int position) {
        // Returns null for a negative position, a null list or a position at or past the end,
        // instead of throwing.
        if (position < 0 || this.bookmarks == null || position >= this.bookmarks.size()) {
            return null;
        }
        return this.bookmarks.get(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setBookmarks(List<Bookmark> newBookmarks) {
        // The diff is computed from the old and new lists before the field is swapped, then
        // dispatched, so the adapter's count already matches the new list. When either list is
        // null, a full refresh is used instead.
        if (this.bookmarks != null && newBookmarks != null) {
            final androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(new BookmarkDiffCallback(this.bookmarks, newBookmarks));
            this.bookmarks = newBookmarks;
            diff.dispatchUpdatesTo(this);
        } else {
            this.bookmarks = newBookmarks;
            this.notifyDataSetChanged();
        }

        if (this.bookmarks != newBookmarks) {
            this.bookmarks = newBookmarks;
        }
    }

    @Override
    public int getItemCount() {
        return this.bookmarks == null ? 0 : this.bookmarks.size();
    }

    @Override
    public long getItemId(int position) {
        Bookmark item = this.getBookmark(position);
        return item == null ? -1 : item.id;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Empty means not loading and no rows. For example, 0 rows while isLoading is true still
        // counts as not empty.
        return !this.isLoading && this.getItemCount() <= 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_color_bookmark, parent, false);
        return new BookmarkGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookmarkGridViewHolder gridHolder = (BookmarkGridViewHolder) holder;
        // A position past the end of the list falls through to the clearing branch at the bottom.
        if (this.bookmarks != null && position < this.bookmarks.size()) {
            final Bookmark item = this.bookmarks.get(position);
            StringBuilder builder = new StringBuilder("glide load item. id: ").append(item.id).append(", name: ");
            DispatchingCallback.appendAndSend(builder, item.name, LOG);


            TextView titleView = gridHolder.titleView;
            ImageView iconView = gridHolder.iconView;
            RoundedImageView defaultIconView = gridHolder.defaultIcon;
            View favContainerView = gridHolder.favContainer;
            View defaultFavContainerView = gridHolder.defaultFavContainer;

            // Blank names fall back to the URL, so a bookmark with no name shows its address.
            titleView.setText(TextUtils.isEmpty(item.name) ? item.url : item.name);
            // Default bookmark URLs use a bundled asset on the default container and restore the
            // background saved at construction. A failed asset read falls through to the next
            // checks rather than leaving the tile blank.
            if (AppConfig.defaultBookmarkUrls.contains(item.url)) {
                try (InputStream in = this.context.getAssets().open(item.iconUrl)) {
                    Bitmap image = BitmapFactory.decodeStream(in);
                    favContainerView.setVisibility(View.GONE);
                    defaultFavContainerView.setVisibility(View.VISIBLE);
                    defaultFavContainerView.setBackground(gridHolder.defaultFavBackground);
                    defaultIconView.setImageBitmap(image);
                    return;
                } catch (IOException e) {
                    LOG.d("", null);
                }
            }

            // Same as above, but the background is removed, so this tile shows the bare icon.
            if (AppConfig.noBackgroundBookmarkUrls.contains(item.url)) {
                try (InputStream in = this.context.getAssets().open(item.iconUrl)) {
                    Bitmap image = BitmapFactory.decodeStream(in);
                    favContainerView.setVisibility(View.GONE);
                    defaultFavContainerView.setVisibility(View.VISIBLE);
                    defaultFavContainerView.setBackground(null);
                    defaultIconView.setImageBitmap(image);
                    return;
                } catch (IOException e) {
                    LOG.d("", null);
                }
            }
            // From here on, the tile uses the common container, undoing any default-container
            // state left by a recycled holder.
            favContainerView.setVisibility(View.VISIBLE);
            defaultFavContainerView.setVisibility(View.GONE);

            // A relative iconUrl is read from assets. Glide is cleared first so a load still
            // running for this recycled view cannot overwrite the bitmap.
            if (item.iconUrl != null && !item.iconUrl.startsWith("http")) {
                try (InputStream in = this.context.getAssets().open(item.iconUrl)) {
                    com.bumptech.glide.Glide.with(this.context).clear(iconView);
                    iconView.setImageBitmap(BitmapFactory.decodeStream(in));
                    return;
                } catch (IOException e) {
                    LOG.d("", null);
                }
            }


            // Only http icons, and assets that failed to open, get this far.
            if (this.hostActivity == null) {
                throw new NullPointerException("Call setHostView first!");
            }

            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.hostActivity.getApplicationContext()).load(item)
                    .priority(com.bumptech.glide.Priority.LOW)).into(iconView);

        } else if (this.bookmarks != null) {
            // Runs for a position beyond a non-null list: the title and any Glide image are
            // cleared.
            gridHolder.titleView.setText(null);
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
            requestManager.clear(gridHolder.iconView);
        }
    }

    /**
     * d reports the new list's size and e reports the old list's size. a returns true when name,
     * url and icon match, and b returns true only when the two bookmarks have the same id.
     */
    public static final class BookmarkDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

        public final List<Bookmark> oldList;
        public final List<Bookmark> newList;

        public BookmarkDiffCallback(List<Bookmark> oldList, List<Bookmark> newList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Bookmark oldItem = this.oldList.get(oldItemPosition);
            Bookmark newItem = this.newList.get(newItemPosition);
            // TextUtils.equals treats two nulls as equal, so bookmarks that both lack an icon
            // still compare as the same content.
            return TextUtils.equals(oldItem.name, newItem.name) && TextUtils.equals(oldItem.url, newItem.url)
                    && TextUtils.equals(oldItem.iconUrl, newItem.iconUrl);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Bookmark oldItem = this.oldList.get(oldItemPosition);
            Bookmark newItem = this.newList.get(newItemPosition);
            // Identity is the database id alone, so a renamed bookmark counts as the same item and
            // is redrawn rather than moved.
            return oldItem.id == newItem.id;
        }
    }

    public final class BookmarkGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        /**
         * Exposes the adapter to ActionRunnable, which runs outside this inner class.
         */
        public final BookmarkGridAdapter owner = BookmarkGridAdapter.this;

        public final ImageView iconView;
        public final RelativeLayout favContainer;
        public final TextView titleView;
        public final RoundedImageView defaultIcon;
        public final RelativeLayout defaultFavContainer;
        /**
         * Captured once so binding can restore it after the no-background branch has cleared it on
         * a recycled holder.
         */
        public final android.graphics.drawable.Drawable defaultFavBackground;

        /**
         * Set on tap and cleared by ActionRunnable. Repeated taps during the delay are ignored, so
         * one tap opens one bookmark.
         */
        public boolean clickPending = false;

        public BookmarkGridViewHolder(View view) {
            super(view);

            this.favContainer = view.findViewById(R.id.rl_common_fav);
            ImageView mIvFavIconBg = view.findViewById(R.id.iv_fav_icon_bg);
            this.iconView = view.findViewById(R.id.iv_fav_icon);
            this.titleView = view.findViewById(R.id.tv_title);
            this.defaultFavContainer = view.findViewById(R.id.rl_default_fav);
            this.defaultFavBackground = this.defaultFavContainer.getBackground();
            this.defaultIcon = view.findViewById(R.id.iv_default_fav_icon);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnTouchListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickPending) {
                return;
            }

            clickPending = true;
            // The delay equals the grow animation's duration resource, so the bookmark opens after
            // the press animation.
            view.postDelayed(new ActionRunnable(this, 0),
                    view.getResources().getInteger(R.integer.duration_resize_bookmark_bigger));
        }

        @Override
        public boolean onLongClick(View v) {
            final int adapterPosition = this.getBindingAdapterPosition();
            // Checked again here because a long press can arrive on a holder whose row has been
            // removed.
            final boolean isValidPos = adapterPosition >= 0 && adapterPosition < BookmarkGridAdapter.this.getItemCount();
            if (isValidPos) {
                AdapterCallback adapterHost = BookmarkGridAdapter.this.host;
                if (adapterHost != null) {
                    Bookmark item = BookmarkGridAdapter.this.getBookmark(adapterPosition);
                    // The dialog gets the bookmark's id, name and URL as arguments and is added
                    // under a fixed tag through the host fragment's child manager.
                    final Fragment confirmDialog = new BrowserHomeFragment.BookmarkDeleteHandler();
                    Bundle bundle = new Bundle();
                    bundle.putLong("BOOKMARK_ID", item.id);
                    bundle.putString("BOOKMARK_NAME", item.name);
                    bundle.putString("BOOKMARK_URL", item.url);
                    confirmDialog.setArguments(bundle);
                    FragmentManager fg = adapterHost.owner.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction t = fg.beginTransaction();
                    t.add(confirmDialog, "DeleteBookmarkFromListConfirmDialogFragment");
                    t.commit();
                    return true;
                }
            }

            // Not consumed when there is no valid row or no host.
            return false;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // A press grows the tile, and release or cancel shrinks it back.
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.resize_bookmark_bigger));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.resize_bookmark_back_from_bigger));
            }
            // Returning false leaves the view's own click and long-click detection running.
            return false;
        }
    }
}
