/*
 * Shows a bookmark sheet over the player with a list of bookmarks sorted by position, current and
 * total time labels, a play/pause icon, and a seek bar that switches between a plain bookmark bar
 * and an A-B loop bar. show() attaches the view to the activity's content frame if it has no
 * parent, lays the sheet out for the current orientation and slides it in. dismiss() slides it
 * out, hides it, and resets the player controller's sheet state through the callback.
 * setBookmarks, setTotalDuration and setCurrentPosition keep the adapter list, the duration,
 * position and loop fields, and both seek bars in step. Nothing here assigns the view fields or
 * bookmarkAdapter, so they must be set before setBookmarks, refreshSeekBars or show is called.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.g0_2;

import app.module.BackgroundTask;
import app.module.Logger;
import app.player.model.Bookmark;
import app.player.ui.BookmarkDeleteClickListener;
import app.player.ui.BookmarkPositionComparator;
import sheet.PlayerSheetContract;
import app.ui.dialog.OpenUrlOrRenameClickListener;
import app.ui.dialog.SelectItemClickListener;
import vs.ThVideoPlayerUtils;
import app.util2.DensityUtil;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;
import app.video.FullScreenVideoWidgetController;
import app.video.ProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

public final class BookmarkPopupView extends FrameLayout implements PlayerSheetContract.SheetView {

    public static final int DEFAULT_INDEX = 0;

    static {
        String tag = Logger.sTag;
    }

    public Context context;

    /** The context the popup lives in (its activity), for the dialogs it opens. */
    public Context getHostContext() {
        return getContext();
    }

    /**
     * The view that show() and dismiss() slide in and out; this frame itself stays in place.
     */
    public View contentView;

    /**
     * applyOrientationLayout replaces this panel's layout params with RelativeLayout ones, so the
     * code assumes a RelativeLayout parent.
     */
    public View sheetContainer;

    public View headerView;

    /**
     * Its layout params are cast to LinearLayout.LayoutParams, so the list must sit directly in a
     * LinearLayout.
     */
    public androidx.recyclerview.widget.RecyclerView bookmarkList;

    public TextView currentTimeText;

    public TextView totalTimeText;

    public ImageView playPauseButton;

    public BookmarkSeekBar bookmarkSeekBar;

    public AbLoopSeekBar abLoopSeekBar;

    public BookmarkAdapter bookmarkAdapter;

    public PlayerSheetContract.OnDismissListener onDismissListener;

    public BookmarkSheetCallback callback;

    /**
     * Media length in ms. A value of 0 or less counts as unknown: the seek bars are not moved and
     * the total label shows "--:--".
     */
    public long totalDuration;

    /**
     * Kept so that setTotalDuration can place the thumb once the duration becomes known, since
     * setCurrentPosition cannot do so before then.
     */
    public long currentPosition;

    /**
     * A-B loop bounds in ms. When both are zero or more and an abLoopSeekBar exists, that bar is
     * used instead of the bookmark bar; both start at 0, which already passes that test.
     */
    public long loopStart;

    public long loopEnd;

    /**
     * Has no methods. dismiss() casts the stored callback to ProgressListener, so only a
     * ProgressListener may be passed to setBookmarkSheetCallback.
     */
    public interface BookmarkSheetCallback {
    }

    public BookmarkPopupView(Context context) {
        super(context);
    }

    /**
     * In portrait, builds a full-width bottom sheet with a fixed 200dp list. In landscape, builds
     * a 400dp panel at the end edge whose list takes the remaining height through weight 1.
     */
    public final void applyOrientationLayout() {
        if (sheetContainer == null || getContext() == null) return;

        int orientation = ScreenUtils.getOrientation(getContext());

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            RelativeLayout.LayoutParams params = g0_2.a(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            sheetContainer.setLayoutParams(params);

            // The height is fixed and the weight is set to 0; a weight left at 1 from landscape
            // would still give the list a share of the extra space.
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) bookmarkList.getLayoutParams();
            llParams.height = DensityUtil.dpToPx(200);
            llParams.weight = 0;
            bookmarkList.setLayoutParams(llParams);

            sheetContainer.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);
            if (sheetContainer.getBackground() != null) {
                // mutate() gives this view its own drawable state, so the alpha of 204 (about 80%
                // opaque) does not spread to other views using the same resource.
                Drawable d = sheetContainer.getBackground().mutate();
                d.setAlpha(204);
                sheetContainer.setBackground(d);
            }

            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
                // Posted to the header's queue, so it runs later on the UI thread rather than
                // inside this method.
                headerView.post(new BackgroundTask(this, 4));
            }

            // Adds the navigation bar height to the 16dp bottom padding so the last rows clear the
            // bar; for example, if 16dp is 32px and the bar is 48px, the padding is 80px.
            int inactiveOffset = ScreenUtils.getNavBarHeight(getContext());
            int padding = DensityUtil.dpToPx(16);
            sheetContainer.setPadding(sheetContainer.getPaddingLeft(), sheetContainer.getPaddingTop(),
                    sheetContainer.getPaddingRight(), padding + inactiveOffset);

            // A one-shot listener that waits for the first layout after these changes, when the
            // real wrap-content height is known.
            sheetContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // Clamps a wrap-content sheet to a height between 240dp and 500dp.
                @Override
                public final void onGlobalLayout() {
                    // Removed first so it fires only once, even though the setLayoutParams calls
                    // below trigger another layout.
                    sheetContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (sheetContainer == null || getContext() == null) return;

                    int maxHeight = DensityUtil.dpToPx(500);
                    int minHeight = DensityUtil.dpToPx(240);

                    android.view.ViewGroup.LayoutParams sheetParams = sheetContainer.getLayoutParams();
                    // Only a wrap-content height is clamped; once a fixed height is set, later
                    // shows skip this. For example, if 500dp is 1000px, a measured 1200px becomes
                    // 1000px; if 240dp is 480px, a measured 300px becomes 480px.
                    if (sheetParams.height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT) {
                        int measuredHeight = sheetContainer.getHeight();
                        if (measuredHeight > maxHeight) {
                            sheetParams.height = maxHeight;
                            sheetContainer.setLayoutParams(sheetParams);
                        } else if (measuredHeight < minHeight) {
                            sheetParams.height = minHeight;
                            sheetContainer.setLayoutParams(sheetParams);
                        }
                    }
                }
            });
        } else {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(400),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            sheetContainer.setLayoutParams(params);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) bookmarkList.getLayoutParams();
            llParams.height = 0;
            llParams.weight = 1;
            bookmarkList.setLayoutParams(llParams);

            // Landscape uses a plain translucent colour in place of the sheet drawable, and it
            // hides the header.
            sheetContainer.setBackgroundColor(Color.parseColor("#CC000000"));

            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }

            // Unlike portrait, no navigation bar offset is added here, only 24dp.
            int padding = DensityUtil.dpToPx(24);
            sheetContainer.setPadding(sheetContainer.getPaddingLeft(), sheetContainer.getPaddingTop(),
                    sheetContainer.getPaddingRight(), padding);
        }
    }

    /**
     * setBookmarks clears and refills this same list instance, and refreshSeekBars passes it to
     * both seek bars.
     */
    public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Raw list of Bookmark items, sorted by position when it is filled through setBookmarks.
         */
        public final ArrayList bookmarks;
        /** The popup that holds this list, for the row listeners. */
        public final BookmarkPopupView popupView = BookmarkPopupView.this;

        public BookmarkAdapter() {

            bookmarks = new ArrayList();
        }

        @Override
        public final int getItemCount() {
            return bookmarks.size();
        }

        @Override
        @NonNull
        public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int
                viewType) {
            View view = androidx.mediarouter.app.m_2.b(parent, R.layout.th_list_item_bookmark, parent, false);
            return new BookmarkViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // This cast holds because onCreateViewHolder creates no other holder type; viewType is
            // ignored there.
            BookmarkViewHolder holder = (BookmarkViewHolder) viewHolder;
            Bookmark bookmark = (Bookmark) bookmarks.get(position);

            holder.nameText.setText(bookmark.name);

            // markPosition is in ms; for example, 3725000 becomes 01:02:05.
            holder.timeText.setText(formatTimestamp(bookmark.markPosition));

            // New listeners are made on each bind, because a recycled row must act on the bookmark
            // it now shows.
            holder.renameButton.setOnClickListener(new OpenUrlOrRenameClickListener(holder, bookmark, 1));

            holder.clearButton.setOnClickListener(new BookmarkDeleteClickListener(holder, bookmark));

            holder.itemView.setOnClickListener(new SelectItemClickListener(holder, bookmark, 1));

        }

        /**
         * Looks up the four row views once per inflated row.
         */
        public final class BookmarkViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

            /** The list this row belongs to, for the row listeners. */
            public final BookmarkAdapter adapter = BookmarkAdapter.this;

            public final ImageView renameButton;

            public final TextView nameText;

            public final TextView timeText;

            public final ImageView clearButton;

            public BookmarkViewHolder(View view) {
                super(view);

                nameText = view.findViewById(R.id.tv_bookmark_name);
                timeText = view.findViewById(R.id.tv_bookmark_time);
                renameButton = view.findViewById(R.id.iv_rename);
                clearButton = view.findViewById(R.id.iv_clear);
            }
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; does nothing until
     * playPauseButton is set.
     */
    public void setPlaying(boolean isPlaying) {

        if (playPauseButton != null) {
            if (isPlaying) {
                playPauseButton.setImageResource(R.drawable.ic_movie_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_movie_play);
            }
        }
    }

    /**
     * Stores the duration and pushes it, with the loop bounds, to the bars. It then moves the
     * active bar to the stored position, because a position set earlier, while the duration was 0,
     * did not move the bar.
     */
    public void setTotalDuration(long durationMs) {
        this.totalDuration = durationMs;

        refreshSeekBars();

        if (totalDuration > 0) {
            AppCompatSeekBar seekBar = getCurrentSeekBar();
            if (seekBar != null) seekBar.setProgress(ThVideoPlayerUtils.getProgressPercent(currentPosition,
                    totalDuration));
        }
        if (totalTimeText != null) {
            // The duration is converted to seconds before it is formatted as a clock.
            totalTimeText.setText(durationMs <= 0L ? "--:--" : FormatUtils.formatClock(ThVideoPlayerUtils.toSeconds(durationMs)));
        }

        // Picks the visible bar from the loop bounds, using the same test as getCurrentSeekBar.
        updateSeekBarVisibility();
    }

    /**
     * Copies the duration, loop bounds and adapter list into whichever bars exist. bookmarkAdapter
     * is read without a null check.
     */
    public final void refreshSeekBars() {
        if (bookmarkSeekBar != null) {
            bookmarkSeekBar.setTotalDuration(totalDuration);
            bookmarkSeekBar.setBookmarks(bookmarkAdapter.bookmarks);
        }
        if (abLoopSeekBar != null) {
            abLoopSeekBar.setTotalDuration(totalDuration);
            abLoopSeekBar.loopStart = loopStart;
            abLoopSeekBar.loopEnd = loopEnd;
            // The loop bounds are set as plain fields rather than through a setter, so an explicit
            // invalidate is needed to redraw the range.
            abLoopSeekBar.invalidate();
            abLoopSeekBar.setBookmarks(bookmarkAdapter.bookmarks);
        }
    }

    /**
     * Sorts a copy, so the caller's list is neither reordered nor kept; null empties the sheet.
     * The whole list is then rebound, because sorting can move every row.
     */
    public void setBookmarks(List<Bookmark> list) {

        List<Bookmark> bookmarkList = new ArrayList<>();
        if (list != null) {
            bookmarkList.addAll(list);
            bookmarkList.sort(new BookmarkPositionComparator());
        }
        List localList = bookmarkAdapter.bookmarks;
        localList.clear();
        localList.addAll(bookmarkList);
        bookmarkAdapter.notifyDataSetChanged();
        refreshSeekBars();
    }

    /**
     * Plays the exit slide and hides the view once it ends, notifies the listener, then clears the
     * controller's sheet state and brings back its controls if they were hidden.
     */
    @Override
    public final void dismiss() {
        if (getContext() == null) return;

        Logger log = ThVideoPlayerUtils.LOG;
        int orientation = ScreenUtils.getOrientation(getContext());
        Animation animation = orientation == Configuration.ORIENTATION_PORTRAIT ?
                AnimationUtils.loadAnimation(context, R.anim.slide_down) :
                AnimationUtils.loadAnimation(context, R.anim.slide_right);

        // Ends any running slide-in so the exit slide starts fresh.
        contentView.clearAnimation();

        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // The view is hidden only when the slide ends, so the slide stays visible. It
                    // stays attached to the content frame, so show() does not add it again.
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            contentView.startAnimation(animation);
        } else {
            setVisibility(View.GONE);
        }

        // The listener and the controller are updated at once, not when the slide ends, so they
        // treat the sheet as gone while it is still moving out.
        if (null != onDismissListener) {
            onDismissListener.onDismiss();
        }

        if (null != callback) {
            // The controller reached through the ProgressListener owns the showing flag and the
            // sheet reference cleared here.
            FullScreenVideoWidgetController controller = ((ProgressListener) callback).controller;
            controller.bookmarkSheetShowing = false;
            if (controller.bookmarkSheet != null) {
                controller.bookmarkSheet = null;
            }

            // Controls that were hidden while the sheet was up are shown again.
            if (!controller.controllerVisible) {
                controller.showControllers();
            }

        }

    }

    /**
     * Hides at once, with no animation, no listener call and no controller reset, unlike
     * dismiss().
     */
    @Override
    public final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Consumes every touch that reaches this frame, so taps do not pass to the player beneath.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Splits ms into hours, minutes and seconds with integer division, adding the hour field only
     * from one hour up; for example, 65000 ms gives 01:05.
     */
    private static String formatTimestamp(long timeMs) {

        long totalSeconds = timeMs / 1000L;
        long totalMinutes = totalSeconds / 60L;
        long hours = totalMinutes / 60L;
        long seconds = totalSeconds % 60L;
        long minutes = totalMinutes % 60L;

        return hours > 0L ? String.format(Locale.getDefault(), "%02d:%02d:%02d", new Object[]{hours, minutes, seconds}) : String.format(Locale.getDefault(), "%02d:%02d", new Object[]{minutes, seconds});
    }

    /**
     * Always updates the time label, but moves the active bar only once a positive duration is
     * known.
     */
    public void setCurrentPosition(long positionMs) {
        this.currentPosition = positionMs;

        if (totalDuration > 0) {
            AppCompatSeekBar seekBar = getCurrentSeekBar();
            if (seekBar != null) seekBar.setProgress(ThVideoPlayerUtils.getProgressPercent(positionMs, totalDuration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(FormatUtils.formatClock(ThVideoPlayerUtils.toSeconds(positionMs)));
        }
    }

    public void setBookmarkSheetCallback(BookmarkSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Returns the bar that updateSeekBarVisibility shows, so progress is always applied to the
     * visible bar.
     */
    private AppCompatSeekBar getCurrentSeekBar() {
        if (loopStart >= 0 && loopEnd >= 0 && abLoopSeekBar != null) {
            return abLoopSeekBar;
        }
        return bookmarkSeekBar;
    }

    /**
     * bookmarkSeekBar is used without a null check on both paths, so it must be set.
     */
    public final void updateSeekBarVisibility() {
        if (loopStart >= 0 && loopEnd >= 0 && abLoopSeekBar != null) {
            bookmarkSeekBar.setVisibility(GONE);
            abLoopSeekBar.setVisibility(VISIBLE);
        } else {
            bookmarkSeekBar.setVisibility(VISIBLE);
            if (abLoopSeekBar != null) {
                abLoopSeekBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Does nothing unless the context is an Activity with a content frame.
     */
    @Override
    public final void show() {

        if (getContext() instanceof Activity) {
            ViewGroup container = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
            if (container != null) {
                // Adds the view only once; dismiss() leaves it attached, so repeated shows reuse
                // it.
                if (getParent() == null) {
                    container.addView(this);
                }
                // The layout is reapplied on each show so that a rotation since the last show
                // takes effect.
                applyOrientationLayout();

                setVisibility(View.VISIBLE);

                Logger log = ThVideoPlayerUtils.LOG;
                int orientation = ScreenUtils.getOrientation(getContext());
                Animation animation = orientation == Configuration.ORIENTATION_PORTRAIT ?
                        AnimationUtils.loadAnimation(context, R.anim.slide_up) :
                        AnimationUtils.loadAnimation(context, R.anim.slide_left);
                // Clearing an unfinished animation ends it and fires its end callback, so the
                // listener is dropped first; otherwise a dismiss slide cut short here would set
                // the view GONE right after it was made visible.
                if (contentView.getAnimation() != null) {
                    contentView.getAnimation().setAnimationListener(null);
                }
                contentView.clearAnimation();
                if (animation != null) {
                    contentView.startAnimation(animation);
                }

            }
        }
    }
}
