/*
 * Holds the player's title bar and its overlay views, and adds the playlist and more buttons to
 * the bar once. setupTitleBarButtons reads the context and callbacks from the player in the
 * PlayerHolder, puts a custom playlist view at slot 0 and a more icon at slot 1 of the bar's
 * button list, then redraws the bar. titleBarInitialized stops later calls from adding the buttons
 * again. fadeViewVisibility hides a view, with or without a fade.
 */
package com.welvelix.thvideoplayer.ui.view;

import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.TitleBar;

import app.player.ui.PlaylistMenuItemCallback;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayManagerCallbackImpl;
import app.video.PlayerHolder;
import app.video.TrackingFailureReporter;

import social.media.downloader.video.picture.saver.R;

public final class TitleBarController {

    public final View anchorView;

    public final PlayerHolder playerController;

    public TitleBar titleBar;

    public View overlayView;

    public LockView lockView;

    public VideoBottomBarView bottomBar;

    public FrameLayout container;

    /**
     * The open playlist popup, or null; TitleBarPlaylistCallback clears it when the popup hides.
     */
    @Nullable
    public PlaylistPopupView playlistView;

    /**
     * If set before setupTitleBarButtons runs, the playlist button is created but left GONE.
     */
    public boolean playlistHidden;

    @Nullable
    public View playlistButton;

    public VideoRemotePlayView remotePlayView;

    public boolean titleBarInitialized;

    public TitleBarController(@NonNull View anchorView, @NonNull PlayerHolder playerController) {

        this.anchorView = anchorView;

        this.playerController = playerController;
    }

    /**
     * Both branches leave the view INVISIBLE, so it keeps its space in the layout. true fades it
     * out first, and false hides it at once.
     */
    public static void fadeViewVisibility(@Nullable final View view, boolean shouldHide) {

        if (view == null) return;

        // Ends any earlier animation before the new one starts.
        view.clearAnimation();

        if (shouldHide) {
            Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);

            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });

            // Made visible first so the fade-out can be seen, even if the view was hidden.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(fadeOut);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

    }

    public final void setupTitleBarButtons() {

        // The flag is set only after both buttons are added, so an early return below leaves it
        // false and a later call can retry.
        if (titleBarInitialized) return;
        FullScreenVideoWidgetController controller = playerController.player;

        Context context = controller.context;
        PlayManagerCallbackImpl callback = controller.callbacks;

        if (titleBar == null || callback == null) return;

        playlistButton = View.inflate(context, R.layout.title_button_view_playlist, null);

        TitleBar.ButtonItem playlistMenuEntry = new TitleBar.ButtonItem();
        playlistMenuEntry.text = new TitleBar.ButtonText(context.getString(R.string.playlist));
        playlistMenuEntry.customView = playlistButton;
        playlistMenuEntry.action = new PlaylistMenuItemCallback(this, context, callback);
        // Inserted at the front, ahead of any existing buttons, with the more button following at
        // index 1.
        titleBar.viewButtons.add(0, playlistMenuEntry);

        TitleBar.ButtonItem moreMenuEntry = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.th_ic_vector_more), new TitleBar.ButtonText(R.string.more), new TrackingFailureReporter(this));
        titleBar.viewButtons.add(1, moreMenuEntry);
        titleBar.setRightButtonCount(2);
        titleBar.updateButtons();

        // playlistHidden is only checked here, during setup.
        if (playlistHidden && playlistButton != null) {
            playlistButton.setVisibility(View.GONE);
        }

        titleBarInitialized = true;
    }

}
