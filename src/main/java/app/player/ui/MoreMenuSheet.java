/*
 * Shows a sheet of ToolbarAction items in a four-column grid. The sheet is attached to the
 * activity's content view on show and removed after its slide-out animation on dismiss. The item
 * list is built only when a callback is set. Actions with a non-negative position pass a mode
 * filter; the rest appear together, and only for a downloaded file played locally. The callback
 * supplies the media item and each item's highlight state and receives the clicks; while it is
 * null, no item is highlighted and clicks do nothing.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;
import app.model.ToolbarAction;
import app.video.PlayerListener2;
import resources.ToolbarActionResources;
import sheet.PlayerSheetContract;
import social.media.downloader.video.picture.saver.R;

/**
 * The player's "more" sheet: every player action as a grid item, highlighted while it is on, and
 * below them the actions of the hosting screen on the file (share, delete, ...). FULL lists them
 * all; REMOTE_FILE_ONLY, used while casting, keeps the actions that work on a TV.
 */
public final class MoreMenuSheet extends FrameLayout implements PlayerSheetContract.SheetView {

    /**
     * Chooses which player actions setMoreMenuCallback keeps.
     */
    public enum Mode {
        FULL, REMOTE_FILE_ONLY
    }

    public interface MoreMenuCallback {
        @Nullable
        MediaItem getCurrentMediaItem();

        boolean isItemHighlighted(ToolbarAction item);

        void onMoreMenuItemClicked(ToolbarAction item, @Nullable MediaItem mediaItem);
    }

    public final Mode mode;
    public final View contentView;
    public final RecyclerView menuList;
    public final List<ToolbarAction> items = new ArrayList<>();
    /**
     * Read when an item is bound and again when it is clicked, so after reset() clicks do nothing
     * and rebound items show no highlight.
     */
    public MoreMenuCallback callback;
    public PlayerSheetContract.OnDismissListener onDismissListener;
    /**
     * True from the start of dismiss until the next show, so repeated dismiss calls during the
     * slide-out do nothing.
     */
    public boolean dismissing;

    public MoreMenuSheet(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        View root = LayoutInflater.from(context).inflate(R.layout.th_view_more_menu_sheet, this, true);
        // Tapping the mask around the content closes the sheet.
        root.findViewById(R.id.more_menu_mask).setOnClickListener(v -> dismiss());
        contentView = root.findViewById(R.id.ll_more_menu_content);
        menuList = root.findViewById(R.id.rv_more_menu);
        // Four items per row.
        menuList.setLayoutManager(new GridLayoutManager(context, 4));
        menuList.setAdapter(new MenuAdapter());
    }

    /**
     * Rebuilds the item list from scratch in ToolbarAction declaration order, so a second call
     * does not duplicate entries. With a null callback the media item is null, so no host action
     * is listed.
     */
    public void setMoreMenuCallback(MoreMenuCallback callback) {
        this.callback = callback;
        items.clear();
        MediaItem item = callback != null ? callback.getCurrentMediaItem() : null;
        for (ToolbarAction action : ToolbarAction.values()) {
            // A non-negative position marks a player action. Negative ones are the hosting
            // screen's actions, which are all shown or all hidden for the same item.
            if (action.position >= 0) {
                if (isPlayerActionShown(action)) {
                    items.add(action);
                }
            } else if (isHostActionShown(item)) {
                items.add(action);
            }
        }
        refreshItems();
    }

    private boolean isPlayerActionShown(ToolbarAction action) {
        // No list offers FAVORITE, and the toolbar editor is reached from the toolbar itself.
        if (action == ToolbarAction.FAVORITE || action == ToolbarAction.EDIT_TOOLBAR) {
            return false;
        }
        // While casting, only these three actions are kept.
        if (mode == Mode.REMOTE_FILE_ONLY) {
            return action == ToolbarAction.REPEAT || action == ToolbarAction.SPEED
                    || action == ToolbarAction.SUBTITLES;
        }
        return true;
    }

    /** The hosting screen acts only on a downloaded file it plays itself. */
    private boolean isHostActionShown(@Nullable MediaItem item) {
        // Needs a hosting context that implements PlayerListener2, and a current item.
        if (!(getContext() instanceof PlayerListener2) || item == null) {
            return false;
        }
        BaseBundle extras = item.extras;
        // Both flags must hold: the item comes from a download task and is not marked as online
        // playback. Missing extras or keys count as false.
        return extras != null && extras.getBoolean("vd_download_task_playback", false)
                && !extras.getBoolean("th_vp_online_playback", false);
    }

    /** Highlights follow the player again, e.g. after mute was toggled from the sheet. */
    public void refreshItems() {
        RecyclerView.Adapter<?> adapter = menuList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // Without a content container the sheet is not shown.
        ViewGroup container = ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        if (container == null) {
            return;
        }
        // Reuses the existing attachment when the sheet is shown again while still attached.
        if (getParent() == null) {
            container.addView(this);
        }
        // Clears the dismissing state, so a later dismiss works again.
        dismissing = false;
        setVisibility(View.VISIBLE);
        contentView.clearAnimation();
        // Slides up in portrait and in from the side otherwise; dismiss uses the matching reverse
        // animation.
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), isPortrait() ? R.anim.slide_up : R.anim.slide_left));
    }

    /** Drops the callback, so that a closed menu reaches the player no more. */
    public void reset() {
        callback = null;
    }

    @Override
    public void dismiss() {
        // Nothing to do when the sheet is not attached or is already leaving.
        if (getParent() == null || dismissing) {
            return;
        }
        dismissing = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), isPortrait() ? R.anim.slide_down : R.anim.slide_right);
        contentView.clearAnimation();
        contentView.startAnimation(animation);
        // The sheet leaves once it has slid out, so what a menu item posts on it after closing
        // it (the sheet the item opens, 100 ms later) still runs.
        postDelayed(() -> {
            // Checked again because the sheet may have been detached during the delay.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }, animation.getDuration());
        // The listener hears of the dismissal at once, before the slide-out ends and the view is
        // removed.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void hide() {
        // Only hides the sheet; unlike dismiss, it stays attached and its items stay as they are.
        setVisibility(View.GONE);
    }

    @Override
    public void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Touches on the sheet never reach the player below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.th_list_item_more_menu, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ToolbarAction action = items.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.iv_menu_icon);
            TextView name = holder.itemView.findViewById(R.id.tv_menu_name);
            int iconRes = ToolbarActionResources.getIconRes(action);
            int nameRes = ToolbarActionResources.getNameRes(action);
            icon.setImageResource(iconRes);
            // A zero name resource falls back to the enum's name.
            name.setText(nameRes != 0 ? holder.itemView.getContext().getString(nameRes) : action.name());
            // The highlight is read from the callback at bind time; refreshItems rebinds every
            // item to pick up changes.
            boolean highlighted = callback != null && callback.isItemHighlighted(action);
            holder.itemView.setSelected(highlighted);
            icon.setSelected(highlighted);
            name.setSelected(highlighted);
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    // The media item is fetched again at click time, not taken from when the list
                    // was built.
                    callback.onMoreMenuItemClicked(action, callback.getCurrentMediaItem());
                }
            });
        }
    }
}
