/*
 * Manages the layout shown inside a FrameLayout while video plays on a cast device, and inflates
 * that layout only when it is first needed. ensureInflated builds the layout, binds its title bar,
 * loading overlay, remote play view, bottom bar and lock view into a TitleBarController, and posts
 * an insets request. updateRemoteText hides the loading overlay, shows the remote view and names
 * the cast device. release unregisters the bottom bar's receiver and empties the container. The
 * inflated flag prevents a second inflation, and the released flag makes release run only once.
 */
package app.player.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.module.Logger;
import app.browser.ConfigFetchContinuation;
import app.browser.ActionClickListener2;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayerHolder;
import vs.ThVideoPlayerUtils;
import app.videoview.ThVideoViewFragment;
import app.model.MediaItem;
import cast.control.CastController;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;

import social.media.downloader.video.picture.saver.R;

public final class RemotePlaybackPanel {
    public static final Logger LOG = new Logger("RemotePlaybackPanel");
    public final FrameLayout container;
    public final PlayerHolder playerHost;
    /**
     * Holds what inflate returns. With attachToRoot set to true that is the container itself. It
     * is null before inflation and after release.
     */
    @Nullable
    public View rootView;
    /**
     * Holds the views bound from the remote layout. It is null until ensureInflated runs and again
     * after release, and updateRemoteText does nothing while it is null.
     */
    @Nullable
    public TitleBarController remoteViews;
    public boolean inflated;
    /**
     * Set by release and never reset in this class. A later ensureInflated still inflates, but it
     * skips posting the insets task.
     */
    public boolean released;

    public RemotePlaybackPanel(@NonNull ThVideoViewFragment fragment, @NonNull FrameLayout frameLayout, @NonNull PlayerHolder playerHost) {
        this.container = frameLayout;
        this.playerHost = playerHost;
    }

    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        TitleBarController remoteViews = this.remoteViews;
        if (remoteViews != null) {
            VideoBottomBarView videoBottomBarView = remoteViews.bottomBar;
            // Unregisters only when a receiver exists, because unregisterReceiver throws
            // IllegalArgumentException for a receiver that was never registered.
            if (videoBottomBarView != null && videoBottomBarView.bottomBarReceiver != null) {
                videoBottomBarView.context.unregisterReceiver(videoBottomBarView.bottomBarReceiver);
            }
        }
        this.container.removeAllViews();
        this.rootView = null;
        this.remoteViews = null;
        // Clearing the inflated flag lets a later ensureInflated rebuild the layout from scratch.
        this.inflated = false;
    }

    public final void updateRemoteText() {
        TitleBarController remoteViews = this.remoteViews;
        if (remoteViews != null) {
            View view = remoteViews.overlayView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            VideoRemotePlayView videoRemotePlayView = remoteViews.remotePlayView;
            if (videoRemotePlayView != null) {
                videoRemotePlayView.setVisibility(View.VISIBLE);
            }
            // The device name is filled in only when CastController reports a cast device.
            // Otherwise the text keeps whatever it showed before.
            if (CastController.getInstance().castDevice != null) {
                VideoRemotePlayView remotePlayView = remoteViews.remotePlayView;
                if (remotePlayView != null) {
                    remotePlayView.deviceNameView.setText(remotePlayView.context.getString(R.string.remote_play_on, new Object[]{CastController.getInstance().castDevice.getName()}));
                }
            }
        }
    }

    public final void ensureInflated() {
        if (this.inflated) {
            return;
        }
        FrameLayout viewGroup = this.container;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // With attachToRoot set to true, the layout is added to the container, and the returned
        // view is that container.
        View view = inflater.inflate(R.layout.th_view_remote_play, viewGroup, true);
        this.rootView = view;
        PlayerHolder playerHost = this.playerHost;
        FullScreenVideoWidgetController player = playerHost.player;
        TitleBarController titleBarController = new TitleBarController(view, playerHost);
        this.remoteViews = titleBarController;
        Context context = player.context;
        titleBarController.titleBar = view.findViewById(R.id.remote_title_bar);
        titleBarController.overlayView = view.findViewById(R.id.remote_rl_cast_loading);
        titleBarController.remotePlayView = view.findViewById(R.id.remote_view_video_remote_play);
        titleBarController.bottomBar = view.findViewById(R.id.remote_view_video_bottom_bar);
        titleBarController.container = view.findViewById(R.id.remote_bottom_container);
        titleBarController.lockView = view.findViewById(R.id.remote_lock_view);
        // The title bar is styled only while the fragment is attached to an activity. White icons
        // and text sit on a transparent background with no elevation.
        if (player.fragment.getActivity() != null) {
            TitleBar titleBar = titleBarController.titleBar;
            if (titleBar != null) {
                TitleBar.Configure configure = titleBar.getConfigure();
                configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener2(titleBarController, 3));
                TitleBar titleBar2 = configure.titleBar;
                titleBar2.titleTextColor = context.getColor(R.color.white);
                titleBar2.iconColor = context.getColor(R.color.white);
                titleBar2.setTitleBackgroundColor(context.getColor(R.color.transparent));
                titleBar2.elevation = 0.0f;
                configure.apply();
            }
        }
        titleBarController.setupTitleBarButtons();
        LockView lockView = titleBarController.lockView;
        if (lockView != null) {
            lockView.setLockViewCallback(new ConfigFetchContinuation(titleBarController));
        }
        // The bottom bar shares the player's action listener, gets the toolbar actions computed
        // for the current media item, and is switched into remote mode.
        titleBarController.bottomBar.setActionListener(player.bottomBarListener);
        MediaItem currentMediaInfo = player.getCurrentMediaInfo();
        titleBarController.bottomBar.setToolbarActions(ThVideoPlayerUtils.getToolbarActionsForItem(context, currentMediaInfo));
        titleBarController.bottomBar.setIsInRemoteMode(true);
        this.inflated = true;
        // The posted task runs after the current layout pass, and it checks released again because
        // release may happen before it runs.
        if (!this.released) {
            View view2 = this.rootView;
            if (view2 != null) {
                view2.post(new RemoteViewCleanupTask(this, view2, viewGroup));
            }
        }
        LOG.info("ensureInflated: remote playback layout attached");
    }
}
