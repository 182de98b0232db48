/*
 * Shows the playlist as a sheet over the player, with a RecyclerView of items, a current/total
 * counter and a repeat-mode button. show() removes and re-adds the view to the activity's content
 * frame, builds a new adapter for the given data, scrolls to and marks the selected item, and
 * slides the panel in according to orientation. hideWithAnimation() slides it out, removes it from
 * the frame when the slide ends, and calls the callback's onHidden right away. The callback must
 * be set before hiding because it is called without a null check, and the context must be an
 * Activity.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.CastingAdapter;
import app.cast2.CastGuideClickListener;
import app.listener.ActivityResultHandler;
import app.model.RepeatMode;
import app.module.Logger;
import app.ui.adapter.PlaylistAdapter;
import app.util2.DensityUtil;

import social.media.downloader.video.picture.saver.R;

public final class PlaylistPopupView extends FrameLayout {

    public static final Logger LOGGER = new Logger("PlaylistPopupView");

    /**
     * inflate is given this view as the root, so it returns this frame itself, which is what the
     * slide animations move.
     */
    public final View rootView;

    public final Context context;

    public final View playlistContainer;

    public final RecyclerView playlistView;

    public final TextView currentPageText;

    public final TextView totalPageText;

    public final ImageButton playModeButton;

    public PlaylistCallback callback;

    /**
     * Zero-based; currentPageText shows it one-based.
     */
    public int currentIndex;

    /**
     * The default until show() or setVideoPlayRepeatMode replaces it.
     */
    public RepeatMode playRepeatMode = RepeatMode.RepeatList;

    public PlaylistAdapter playlistAdapter;

    public interface PlaylistCallback {
        void onHidden();

        void onItemSelected(int position);

        void onPlayModeClick();
    }

    public PlaylistPopupView(Context context) {
        super(context);

        rootView = LayoutInflater.from(context).inflate(R.layout.th_view_playlist_popup, this);

        playlistContainer = rootView.findViewById(R.id.ll_playlist_view);

        playlistView = rootView.findViewById(R.id.playlist_content);

        playlistView.setLayoutManager(new LinearLayoutManager(context));

        rootView.findViewById(R.id.playlist_mask).setOnClickListener(new com.bytedance.sdk.openadsdk.common.g_2(this
                , 2));

        currentPageText = rootView.findViewById(R.id.playlist_curr_page);

        totalPageText = rootView.findViewById(R.id.playlist_total_page);

        playModeButton = rootView.findViewById(R.id.playlist_mode);

        playModeButton.setOnClickListener(new CastGuideClickListener(this, 1));

        this.context = context;
    }

    /**
     * The slide direction mirrors show(): down in portrait, right in landscape.
     */
    public final void hideWithAnimation() {

        if (getContext() == null) return;

        Animation animation;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        }

        rootView.clearAnimation();

        if (animation != null) {
            // The listener is attached just after the start call and still gets the end event,
            // since the animation only begins running on a later frame.
            rootView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    // Removal waits until the slide ends; the cast assumes an Activity context.
                    if (getContext() == null) return;

                    ViewGroup contentView = ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
                    contentView.removeView(PlaylistPopupView.this);
                }
            });
        }

        // Called right away, before the slide finishes, so the owner drops its reference while the
        // view is still moving out.
        callback.onHidden();
    }

    /**
     * In portrait, the panel is full width and 400dp tall at the bottom, on the playlist drawable.
     * In landscape, it is 400dp wide and full height at the end edge, on translucent black.
     */
    public final void updateLayout() {
        if (playlistContainer == null || getContext() == null) return;

        RelativeLayout.LayoutParams lp;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(400));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            playlistContainer.setBackgroundResource(R.drawable.bg_playlist);
        } else {

            lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(400), LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);

            playlistContainer.setBackgroundColor(Color.parseColor("#E6000000"));
        }
        // These alignment rules only take effect if the container's parent is a RelativeLayout.
        playlistContainer.setLayoutParams(lp);
    }

    public final void show(CastingAdapter castingAdapter, int selectedIndex, RepeatMode repeatMode) {

        ViewGroup contentView = ((Activity) getContext()).getWindow().findViewById(android.R.id.content);

        // Removing first lets show() be called while the view is already attached; adding a view
        // that still has a parent would throw.
        contentView.removeView(this);

        updateLayout();

        // A new adapter is built on each show, seeded with the selected index.
        playlistAdapter = new PlaylistAdapter(context, castingAdapter, selectedIndex);
        playlistAdapter.host = new ActivityResultHandler(this, 2);
        playlistView.setAdapter(playlistAdapter);

        // Scrolls before the view is attached, so the selected row is in view when the panel
        // appears.
        playlistView.scrollToPosition(selectedIndex);

        contentView.addView(this);

        Animation animation;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        }
        rootView.clearAnimation();
        if (animation != null) {
            rootView.startAnimation(animation);
        }

        playRepeatMode = repeatMode;

        updatePlayModeIcon();

        // Sets the counter labels and moves the row highlight to the selected index.
        setCurrentIndex(selectedIndex);
    }

    /**
     * Any mode other than the three checked, null included, gets the shuffle icon.
     */
    public final void updatePlayModeIcon() {
        if (playRepeatMode == RepeatMode.RepeatList) {
            playModeButton.setImageResource(R.drawable.ic_vector_action_play_mode_loop_all);
        } else if (playRepeatMode == RepeatMode.RepeatSingle) {
            playModeButton.setImageResource(R.drawable.ic_vector_action_play_mode_repeat_one);
        } else if (playRepeatMode == RepeatMode.InOrder) {
            playModeButton.setImageResource(R.drawable.ic_vector_action_play_mode_in_order);
        } else {
            playModeButton.setImageResource(R.drawable.ic_vector_action_play_mode_shuffle);
        }
    }

    /**
     * Consumes every touch that reaches this frame, so the player beneath gets none.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Does nothing until show() has created the adapter. For example, index 2 in a 10-item list
     * shows 3 and 10.
     */
    public void setCurrentIndex(int index) {

        if (playlistAdapter == null) {
            LOGGER.d("mPlaylistAdapter is null", null);
            return;
        }
        currentIndex = index;

        String current = String.valueOf(index + 1);
        currentPageText.setText(current);

        String total = String.valueOf(playlistAdapter.dataSource.getCount());
        totalPageText.setText(total);

        // Only the old and new rows are rebound, so the highlight moves without a full refresh; if
        // they are the same row, it is just rebound twice.
        int prevSelectedPosition = playlistAdapter.selectedPosition;
        playlistAdapter.selectedPosition = index;
        playlistAdapter.notifyItemChanged(prevSelectedPosition);

        playlistAdapter.notifyItemChanged(index);
    }

    public void setPlaylistCallback(PlaylistCallback callback) {
        this.callback = callback;
    }

    /**
     * Only stores the mode; updatePlayModeIcon must be called afterwards to redraw the button.
     */
    public void setVideoPlayRepeatMode(RepeatMode repeatMode) {
        playRepeatMode = repeatMode;
    }
}
