/*
 * Receives actions from the player's UI (playlist taps, speed, repeat, seeking and the floating
 * window) and applies them to the manager's controller and widget. It holds only the manager and
 * reads its controller, widget and fragment callbacks afresh on every call, so it acts on whatever
 * the manager holds at that moment. A seek gesture arrives as start, then repeated tuning, then
 * stop. Start pauses local playback without notifying, tuning seeks within any A-B loop, and stop
 * hands the final position to the player with a result callback.
 */
package app.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;

import analytics.Analytics;
import app.model.MediaItem;
import app.model.PlayMode2;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import app.module.Logger;
import app.player.PlaybackResultCallback;
import app.cast.CastingAdapter;
import app.videoview.OverlayPermissionClickListener;
import app.videoview.ThVideoViewFragment;
import com.explorestack.protobuf.u_2;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import vs.ThVideoPlayerUtils;

import social.media.downloader.video.picture.saver.R;

public final class PlayManagerCallbackImpl implements PlayManagerCallback {
    public final ActivityVideoPlayManager manager;

    @Override
    public final int getCurrentIndex() {
        // Without a controller this returns 0, the same value as the first item.
        if (this.manager.playController != null) {
            return this.manager.playController.currentIndex;
        }
        return 0;
    }
    
    @Override
    public final CastingAdapter getAdapter() {
        if (this.manager.playController != null) {
            return this.manager.playController.adapter;
        }
        return null;
    }
    
    @Override
    public final void requestFloatingWindow() {
        final ThVideoViewFragment fragment = this.manager.playCallbacks.fragment;
        if (!Settings.canDrawOverlays(fragment.requireContext())) {
            final String string = fragment.requireContext().getResources().getString(R.string.msg_grant_permission);
            Analytics.getInstance().sendEvent("float_permission_guidance", null);
            final ActivityAwareDialog.ThinkDialogBuilder thinkDialogBuilder = new ActivityAwareDialog.ThinkDialogBuilder(fragment.requireContext());
            // A value of 8 is View.GONE, so the dialog has no title. OK goes to the permission
            // listener; Cancel does nothing.
            thinkDialogBuilder.titleVisibility = 8;
            thinkDialogBuilder.message = string;
            thinkDialogBuilder.setPositiveButton(R.string.ok, new OverlayPermissionClickListener(fragment));
            thinkDialogBuilder.setNegativeButton(R.string.cancel, null);
            final Dialog dialog = thinkDialogBuilder.create();
            // The fragment's context is cast to Activity, so it has to be an Activity.
            dialog.setOwnerActivity((Activity) fragment.requireContext());
            dialog.show();
            return;
        }
        Logger log = ThVideoViewFragment.LOG;
        fragment.startFloatingPlay();
    }
    
    @SuppressLint({ "ObsoleteSdkInt" })
    @Override
    public final void onPlaySpeedSelected(final PlaySpeed playSpeed, final boolean b) {
        // The controller gets every non-null speed. The widget's speed button updates only when b
        // is true.
        if (this.manager.playController != null && playSpeed != null) {
            this.manager.playController.onPlaySpeedChanged(playSpeed);
        }
        if (b && playSpeed != null) {
            final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.manager.widgetController;
            c.playbackSpeed = playSpeed;
            c.refreshSpeedButton();
        }
    }
    
    @Override
    public final void onPlaylistItemClicked(final int n) {
        // Requires a controller. In random order, the stored index is n's position in the shuffled
        // order: with order [3,0,2,1], tapping 2 stores 2. indexOf gives -1 if n is absent.
        final PlaylistOrder playlist = this.manager.playController.playlist;
        if (playlist != null) {
            if (playlist.isRandom()) {
                playlist.index = playlist.order.indexOf(n);
            }
            else {
                playlist.index = n;
            }
        }
        this.manager.playVideoAtIndex(n);
    }
    
    @Override
    public final void onProgressTuneStart(final long n) {
        ActivityVideoPlayManager.LOGGER.debug("==> onProgressTunedStart, millis:" + n);
        if (this.manager.playController != null) {
            final PlayerControl currentPlayer = this.manager.playController.getCurrentPlayer();
            if (currentPlayer != null) {
                currentPlayer.startSeeking();
                // Marks a seek in progress so the pause that follows is not reported. A local
                // source is shown as paused.
                this.manager.playController.skipPauseNotify = true;
                this.manager.playController.pauseNotified = false;
                if (this.manager.playController.sourceType == PlayMode2.Local) {
                    this.manager.playController.updatePlaybackState(PlayState.Pause, false);
                }
            }
        }
    }
    
    @Override
    public final void onProgressTuneStop(final long n) {
        ActivityVideoPlayManager.LOGGER.debug("==> onProgressTunedStop, millis: " + n);
        if (this.manager.playController != null) {
            final u_2 result = new u_2();
            final PlayerControl currentPlayer = this.manager.playController.getCurrentPlayer();
            if (currentPlayer != null) {
                // The player gets the final position with a result callback. Without a player, the
                // flag is cleared and the result is reported as false.
                currentPlayer.stopSeeking(n, new PlaybackResultCallback(this.manager.playController, result, n));
            }
            else {
                this.manager.playController.skipPauseNotify = false;
                result.a(false);
            }
        }
    }
    
    @Override
    public final void onProgressTuning(final long n) {
        ActivityVideoPlayManager.LOGGER.debug("onProgressTuning, millis: " + n);
        long n2 = n;
        if (this.manager.playController != null) {
            final long pendingStartPosition = this.manager.playController.pendingStartPosition;
            final long pendingEndPosition = this.manager.playController.pendingEndPosition;
            n2 = n;
            // Clamps the position into a set A-B loop where A < B. With A=10000 and B=20000, 5000
            // becomes 10000, 25000 becomes 20000 and 15000 stays. Unset points or A ≥ B leave the
            // position unchanged.
            if (pendingStartPosition >= 0L) {
                n2 = n;
                if (pendingEndPosition >= 0L) {
                    n2 = n;
                    if (pendingStartPosition < pendingEndPosition) {
                        if (n < pendingStartPosition) {
                            n2 = pendingStartPosition;
                        }
                        else if (n > pendingEndPosition) {
                            n2 = pendingEndPosition;
                        }
                        else {
                            n2 = n;
                        }
                    }
                }
            }
        }
        if (this.manager.playController != null) {
            // Both the controller and the widget's seek bar receive the clamped value.
            this.manager.playController.seekTo(n2);
        }
        ((FullScreenVideoWidgetController) this.manager.widgetController).seekTo(n2, true);
    }
    
    @Override
    public final void onRepeatModeClicked() {
        final RepeatMode repeatList = RepeatMode.RepeatList;
        RepeatMode repeatMode;
        if (this.manager.playController != null) {
            repeatMode = this.manager.playController.repeatMode;
        }
        else {
            repeatMode = repeatList;
        }
        final RepeatMode repeatSingle = RepeatMode.RepeatSingle;
        RepeatMode random = null;
        // The cycle is list, then single, then random, then back to list. Any mode other than list
        // or single, and the no-controller case, moves to list.
        if (repeatMode == repeatList) {
            random = repeatSingle;
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "repeat", Analytics.getInstance(), "click_play_order");
        }
        else if (repeatMode == repeatSingle) {
            random = RepeatMode.RANDOM;
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "shuffle", Analytics.getInstance(), "click_play_order");
        }
        else {
            random = repeatList;
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "list", Analytics.getInstance(), "click_play_order");
        }
        // The new mode reaches the controller, the widget, the bottom bars, the action bar, the
        // playlist popup and the fragment, in that order.
        if (this.manager.playController != null) {
            this.manager.playController.setRepeatMode(random);
        }
        final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.manager.widgetController;
        c.repeatMode = random;
        c.applyToBottomBars(new RepeatModeConsumer2(random));
        final VideoActionBarView actionBar = c.actionBarView;
        if (actionBar != null) {
            actionBar.setVideoPlayRepeatMode(random);
        }
        final PlaylistPopupView playlistView = c.playlistView;
        if (playlistView != null) {
            playlistView.setVideoPlayRepeatMode(random);
        }
        ((FullScreenVideoWidgetController) this.manager.widgetController).refreshActionBar();
        ((FullScreenVideoWidgetController) this.manager.widgetController).applyToBottomBars(new ControlStateUpdater());
        if (this.manager.playCallbacks != null) {
            this.manager.playCallbacks.onRepeatModeChanged(random);
        }
    }
    
    /** The screen hosting the player, or null before the fragment is attached. */
    public final Object getHost() {
        return this.manager.playCallbacks != null ? this.manager.playCallbacks.fragment.getActivity() : null;
    }

    /** The playing item, or null without a list or index. */
    public final MediaItem getCurrentItem() {
        return getAdapter() != null ? ThVideoPlayerUtils.readMediaItem(getAdapter(), getCurrentIndex()) : null;
    }

    public PlayManagerCallbackImpl(final ActivityVideoPlayManager manager) {
        this.manager = manager;
    }
}
