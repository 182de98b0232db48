/*
 * Connects a VideoPlayerController to the full-screen widget controller and to the hosting
 * ThVideoViewFragment. The controller reports playback events through the PlayerListener and
 * PlaybackControls methods. Those methods push duration, position, state, speed and playlist index
 * into the widget, and errors, loading and repeat mode into the fragment. Other methods switch the
 * screen between on-device and remote layouts, start the cast device search, and load subtitles
 * for the current item. The controller, widget, detect manager, subtitle controller and fragment
 * callbacks are all assigned from outside. registerCallback has to run after playController is
 * set, or no events arrive here.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import analytics.Analytics;
import app.bookmark.BookmarkStore;
import app.ui.dialog2.CastErrorDialog;
import app.model.CastEvent;
import app.model.MediaItem;
import app.model.PlayMode2;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import app.module.AppContext;
import app.module.Logger;
import app.player.PlaybackControls;
import app.player.PlayerCache;
import app.player.PlayerListener;
import app.player.VideoPlayerController;
import app.cast.CastingAdapter;
import subtitle2.SubtitleController;
import vs.CastDeviceDetectManager;
import vs.CastNetworkUtils;
import vs.DetectTimer;
import cast.CastCallback;
import cast.control.DeviceListManager;
import app.dispatch2.DeviceHolder;
import vs.ThVideoPlayerUtils;
import app.util2.ScreenUtils;
import app.videoview.ThVideoViewFragment;
import app.player.ui.VideoPlayerApi;
import app.player.ui.RemoteViewCleanupTask;
import text.StringConcat;
import app.player.ui.RemotePlaybackPanel;
import cast.CastPlayer;
import cast.control.CastController;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.ui.view.AbLoopMarkerView;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import social.media.downloader.video.picture.saver.R;

public final class ActivityVideoPlayManager implements PlayerListener, PlaybackControls {
    public static final Logger LOGGER = new Logger("ActivityVideoPlayManagerImpl");
    /**
     * Application context taken in the constructor. playVideoAtIndex uses it to stop the
     * background play service.
     */
    public final Context appContext;
    /**
     * Null until assigned from outside. Most methods return early or skip their controller steps
     * while it is null.
     */
    public VideoPlayerController playController;
    /**
     * Most methods cast this to FullScreenVideoWidgetController without checking. Only
     * onSourceChanged, onTrackChanged and onRelease test with instanceof first.
     */
    public VideoWidgetController widgetController;
    public CastDeviceDetectManager castDetectManager;
    public CastController castDetector;
    public SubtitleController subtitleController;
    public ThVideoViewFragment.PlaybackCallbacks playCallbacks;
    /**
     * Cleared by onDurationChanged (which then reports cast_success), by onTrackChanged when going
     * local, and by the cast error path in seekTo.
     */
    public boolean castLoading;
    public boolean isInitialized;
    public boolean isReady;
    /**
     * Time of the last click shouldProceed accepted. Rejected clicks leave it unchanged.
     */
    public long lastClickTime;
    /**
     * UI-side entry point. It reads this manager's fields each time it is called.
     */
    public final PlayManagerCallbackImpl managerCallback = new PlayManagerCallbackImpl(this);

    public ActivityVideoPlayManager(Context context) {
        this.castLoading = false;
        this.isInitialized = false;
        this.lastClickTime = 0L;
        // Only the application context is kept, so the manager holds no reference to the Activity
        // passed in.
        this.appContext = context.getApplicationContext();
    }

    public boolean shouldProceed() {
        // Debounce with a 200 ms window counted from the last accepted call. Example: accepted at
        // 1000, then a call at 1150 gives 150 ≤ 200 and is rejected; a call at 1201 gives 201 and
        // is accepted.
        if (System.currentTimeMillis() - this.lastClickTime <= 200) {
            return false;
        }
        this.lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Shows the cast device dialog. Unless a search is already running, it checks the network,
     * starts every device search of the cast controller on an empty device list, marks detection
     * as running and starts the timer that ends it.
     */
    public void startTvDetection() {
        LOGGER.debug("==> startTvDetection");
        final CastDeviceDetectManager detectManager = this.castDetectManager;
        if (detectManager == null) {
            LOGGER.error("CastDeviceDetectManager is null, cannot start detection", null);
            return;
        }
        ((FullScreenVideoWidgetController) this.widgetController).showCastDevices();
        ((FullScreenVideoWidgetController) this.widgetController).forwardCastSelection(CastEvent.Detecting);
        // While a search is running, no second search or timer is started.
        if (detectManager.detecting) {
            LOGGER.debug("Is detecting cast device, just show detect view.");
            return;
        }
        // Without a usable network (Wi-Fi off, no address, VPN on) no TV can answer: the sheet
        // shows why and detecting stays false.
        final int errorCode = CastNetworkUtils.getNetworkStatus(detectManager.context);
        if (errorCode != 0) {
            if (detectManager.callback != null) {
                detectManager.callback.onDetectError(errorCode);
            }
            return;
        }
        final CastController castController = detectManager.server;
        final Context context = detectManager.context;
        // The search restarts with an empty device list.
        castController.release();
        final DeviceListManager deviceListManager = new DeviceListManager(castController, new DeviceHolder(detectManager), context);
        // Every registered listener is cast to CastCallback and receives the same new
        // DeviceListManager, so each one reports into the same device holder.
        for (Object listener : castController.listeners) {
            ((CastCallback) listener).onSessionStarted(context, deviceListManager);
        }
        // detecting becomes true only once every listener has started. The timer is kept on the
        // detect manager.
        detectManager.detecting = true;
        (detectManager.timer = new DetectTimer(detectManager)).start();
    }

    public void setPlayMode(PlayMode2 mode) {
        if (this.playController == null) {
            return;
        }
        // The controller's source switch below releases the player being left.
        if (mode == PlayMode2.Remote) {
            // Views switch before the source does. Modes other than Remote and Local skip the view
            // update but still reach setSourceType.
            updateViewsForMode(PlayMode2.Remote);
        } else if (mode == PlayMode2.Local) {
            updateViewsForMode(PlayMode2.Local);
        }
        this.playController.setSourceType(mode);
    }

    /**
     * Pulls the controller's current title, playlist position and item into the widget. Used to
     * make a screen match a controller that is already playing.
     */
    public void syncCurrentVideoState() {
        if (this.playController == null || this.widgetController == null) {
            LOGGER.debug("syncCurrentVideoState: Controller or WidgetController is null");
            return;
        }
        // A duration of zero or less means the controller has no loaded state yet, so it is asked
        // to refresh, but only when it has an adapter.
        if (this.playController.lastDuration <= 0 && this.playController.adapter != null) {
            this.playController.refreshState();
        }
        String title = this.playController.currentName;
        // The adapter's name is used only when the controller has no title and the index is within
        // 0..count-1.
        if ((title == null || title.isEmpty()) && this.playController.adapter != null && this.playController.currentIndex >= 0 && this.playController.currentIndex < this.playController.adapter.getCount()) {
            title = this.playController.adapter.getName(this.playController.currentIndex);
        }
        // An empty or missing title leaves the title bar as it is.
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        // Realigns the shuffle/order object and the widget's playlist display with the adapter's
        // count at the current index.
        if (this.playController.adapter != null && this.playController.currentIndex >= 0) {
            int index = this.playController.currentIndex;
            int count = this.playController.adapter.getCount();
            PlaylistOrder playlist = this.playController.playlist;
            if (playlist != null) {
                playlist.index = index;
                playlist.setSize(count);
            }
            this.playController.currentIndex = index;
            ((FullScreenVideoWidgetController) this.widgetController).setPlaylistIndex(index, count);
        }
        // Rebuilds the current item from the adapter, but prefers the controller's own URI over
        // the adapter's. updatePlayType then receives it so the audio/video layout matches.
        if (this.playController != null && this.playController.adapter != null && this.playController.currentIndex >= 0 && this.playController.currentIndex < this.playController.adapter.getCount()) {
            CastingAdapter adapter2 = this.playController.adapter;
            int index2 = this.playController.currentIndex;
            Uri currentUri = this.playController.currentUri;
            if (currentUri == null) {
                currentUri = adapter2.getUri(index2);
            }
            updatePlayType(new MediaItem(adapter2.getId(index2), currentUri, adapter2.getName(index2), adapter2.isAudio(index2), adapter2.getPath(index2), adapter2.getMimeType(index2), adapter2.getExtras(index2)));
        }
        LOGGER.debug("syncCurrentVideoState: State synced - title=" + title + ", index=" + this.playController.currentIndex);
    }

    /**
     * Lays the full-screen widget out for local or remote playback. The widget's sourceType
     * records the mode it was last laid out for.
     */
    public void updateViewsForMode(PlayMode2 playMode) {
        final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
        View lockView = c.lockView;
        View controllerContainer = c.controllerContainer;
        View videoViewContainer = c.videoViewContainer;
        View albumCoverFrame = c.albumCoverFrame;
        VideoBottomBarView bottomBar = c.bottomBarView;
        TitleBar titleBar = c.titleBar;
        VideoCoverView coverView = c.coverView;
        VideoActionBarView actionBar = c.actionBarView;
        // A repeated call with the same mode changes nothing.
        if (c.sourceType == playMode) {
            FullScreenVideoWidgetController.LOG.debug("Mode(" + playMode.toString() + ") doesn't change. Cancel update");
        } else {
            // sourceType is stored before any view changes, so checks later in this method (such
            // as the one before showing local bars) already see the new mode.
            c.sourceType = playMode;
            final VideoPlayerController playController = c.getPlayController();
            boolean b = false;
            // b is true while the controller plays in the background. In that case, switching to a
            // non-remote mode leaves the album cover as it was.
            if (playController != null && playController.inBackground) {
                b = true;
            }
            if (playMode == PlayMode2.Remote) {
                albumCoverFrame.setVisibility(View.GONE);
                videoViewContainer.setVisibility(View.GONE);
            } else if (!b) {
                albumCoverFrame.setVisibility(View.GONE);
            }
            // Branches on the enum's ordinal. Ordinal 0 sets up the on-device controls and ordinal
            // 1 the remote panel. Any other ordinal gets only the visibility changes above.
            switch (playMode.ordinal()) {
                case 0: {
                    c.wasPlayingBeforeBackground = false;
                    if (c.remotePlaybackPanel != null) {
                        c.remotePlaybackPanel.container.setVisibility(View.GONE);
                    }
                    if (controllerContainer != null) {
                        controllerContainer.setVisibility(View.VISIBLE);
                    }
                    coverView.guideEnabled = true;
                    coverView.controlsEnabled = true;
                    coverView.setIsInRemoteMode(false);
                    if (c.castButton != null) {
                        c.castButton.disabled = false;
                    }
                    if (c.moreButton != null) {
                        c.moreButton.disabled = false;
                    }
                    // At least three right-side buttons. For example, 2 gives 3 and 5 gives 5.
                    titleBar.setRightButtonCount(Math.max(c.titleBarHeight, 3));
                    titleBar.updateButtons();
                    if (bottomBar != null) {
                        bottomBar.setIsInRemoteMode(false);
                        bottomBar.updateButtons();
                        if (actionBar != null) {
                            actionBar.setIsInRemoteMode(false);
                            actionBar.updateButtons();
                        }
                    }
                    if (actionBar != null) {
                        actionBar.setVisibility(View.VISIBLE);
                    }
                    if (lockView != null) {
                        lockView.setVisibility(View.VISIBLE);
                    }
                    coverView.contentLayout.setVisibility(View.VISIBLE);
                    c.updateCoverVisibility();
                    videoViewContainer.post(new com.mbridge.msdk.config.component.info.provider.subprovider.g_2(c, 2));
                    final Context context = c.context;
                    // The remaining steps run only when the controls are currently shown and the
                    // mode is Local.
                    if (!c.controllerVisible || c.sourceType != PlayMode2.Local) {
                        break;
                    }
                    final VideoPlayerController playController2 = c.getPlayController();
                    final boolean b2 = playController2 != null && playController2.inBackground;
                    // When locked, the title and bottom bars stay hidden, but the lock view below
                    // is still shown.
                    if (!c.isLocked) {
                        titleBar.setVisibility(View.VISIBLE);
                        if (bottomBar != null) {
                            bottomBar.clearAnimation();
                            bottomBar.setVisibility(View.VISIBLE);
                        }
                        // A wide layout means orientation value 2 (landscape) or a width of at
                        // least 800 dp. For example, a portrait screen of 840 dp counts as wide,
                        // so the action bar is hidden and the controls refresh.
                        final boolean b3 = ScreenUtils.getOrientation(context) == 2;
                        final float d = ScreenUtils.getScreenWidthDp(context);
                        final boolean b4 = b3 || d >= 800.0f;
                        if (actionBar != null) {
                            if (b4) {
                                actionBar.setVisibility(View.GONE);
                                c.refreshControls();
                            } else {
                                actionBar.setVisibility(View.VISIBLE);
                                actionBar.setMediaInfo(c.getCurrentMediaInfo());
                                c.refreshActionBar();
                            }
                        }
                        if (!c.isCoverHidden && !b2) {
                            coverView.contentLayout.setVisibility(View.VISIBLE);
                            if (c.callbacks != null) {
                                final int a = c.callbacks.getCurrentIndex();
                                if (a > 0 && c.callbacks.getAdapter() != null && c.callbacks.getAdapter().getCount() > a) {
                                    ThVideoPlayerUtils.readMediaItem(c.callbacks.getAdapter(), a);
                                    Logger coverLog = VideoCoverView.LOG;
                                }
                            }
                        }
                        if (c.bottomBarMask != null) {
                            c.bottomBarMask.setVisibility(View.VISIBLE);
                        }
                        if (c.titleBarMask != null) {
                            c.titleBarMask.setVisibility(View.VISIBLE);
                        }
                    }
                    if (lockView != null && lockView instanceof LockView) {
                        lockView.clearAnimation();
                        lockView.setVisibility(View.VISIBLE);
                    }
                    // Restarts the timer that hides the controls again.
                    c.startHideControlsDelayed();
                    // The A-B loop view comes back only when both points are set; negative values
                    // mean unset.
                    if (c.abLoopPointA >= 0L && c.abLoopPointB >= 0L) {
                        c.showAbLoopView();
                        return;
                    }
                    break;
                }
                case 1: {
                    c.wasPlayingBeforeBackground = true;
                    // The hide timer is cancelled before the local controls disappear, so it
                    // cannot fire against the remote layout.
                    c.cancelHideControls();
                    if (controllerContainer != null) {
                        controllerContainer.setVisibility(View.GONE);
                    }
                    final RemotePlaybackPanel panel = c.remotePlaybackPanel;
                    // Precondition: the host must have injected the remote panel before the first
                    // switch to remote. Otherwise the switch throws.
                    if (panel == null) {
                        throw new IllegalStateException("RemotePlaybackPanel not injected; host must call setRemotePlaybackPanel after creating the panel");
                    }
                    final FrameLayout container = panel.container;
                    // The panel is inflated before its container is made visible.
                    panel.ensureInflated();
                    container.setVisibility(View.VISIBLE);
                    if (panel.rootView != null) {
                        final View anchorView = panel.rootView;
                        if (anchorView != null) {
                            // The cleanup runs after the panel's root view has been laid out,
                            // because it is posted to that view's queue.
                            anchorView.post(new RemoteViewCleanupTask(panel, anchorView, container));
                        }
                    }
                    if (c.remotePlaybackPanel != null) {
                        final TitleBarController views = c.remotePlaybackPanel.remoteViews;
                        if (views != null) {
                            final VideoBottomBarView remoteBottomBar = views.bottomBar;
                            if (remoteBottomBar != null) {
                                final FullScreenVideoWidgetController owner = views.playerController.player;
                                // The remote bottom bar's actions come from the item the widget
                                // currently shows.
                                remoteBottomBar.setActionItems(ThVideoPlayerUtils.getToolbarActionsForItem(owner.context, owner.getCurrentMediaInfo()));
                            }
                        }
                    }
                    if (c.abLoopView != null) {
                        c.abLoopView.setVisibility(View.GONE);
                    }
                    // With visible controls and inflated remote views, this shows the remote bars
                    // and overlay, restarts the hide timer and returns. In every other case it
                    // falls through to showControllers.
                    if (c.controllerVisible) {
                        if (c.remotePlaybackPanel != null) {
                            final TitleBarController views = c.remotePlaybackPanel.remoteViews;
                            if (views != null) {
                                // Locking hides only the remote title and bottom bars. The overlay
                                // below is still shown.
                                if (!c.isLocked) {
                                    final TitleBar remoteTitleBar = views.titleBar;
                                    if (remoteTitleBar != null) {
                                        remoteTitleBar.setVisibility(View.VISIBLE);
                                    }
                                    final View remoteBottomBar = views.bottomBar;
                                    if (remoteBottomBar != null) {
                                        remoteBottomBar.clearAnimation();
                                        remoteBottomBar.setVisibility(View.VISIBLE);
                                    }
                                }
                                final View controlsView = views.overlayView;
                                if (controlsView != null) {
                                    controlsView.clearAnimation();
                                    controlsView.setVisibility(View.VISIBLE);
                                }
                                c.startHideControlsDelayed();
                                if (c.abLoopPointA >= 0L && c.abLoopPointB >= 0L) {
                                    c.showAbLoopView();
                                }
                                return;
                            }
                        }
                    }
                    c.showControllers();
                    return;
                }
            }
        }
    }

    /**
     * Matches the player and the widget to whether the item is audio or video.
     */
    public void updatePlayType(final MediaItem mediaItem) {
        boolean isAudio = mediaItem.isAudio;
        LOGGER.debug("FullScreenVideoPlayManagerImpl.updatePlayType: called, mediaItemData=" + ("not null, isAudio=" + isAudio));
        if (this.playController != null) {
            // The controller's flag is updated first, so the read at the local branch below
            // returns this item's value.
            this.playController.isAudio = isAudio;
            // Only an active local player is switched to audio-only and told about background
            // playback.
            if (this.playController.sourceType == PlayMode2.Local && this.playController.localPlayer != null) {
                this.playController.localPlayer.setAudioOnly(isAudio);
                final View videoView = this.playController.localPlayer.videoView;
                if (videoView == null) {
                    LocalVideoPlayer.log.debug("VideoView not created");
                } else {
                    ((VideoPlayerApi) videoView).setIsBackground(this.playController.inBackground);
                }
            }
        }
        final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
        final View videoViewContainer = c.videoViewContainer;
        final VideoCoverView coverView = c.coverView;
        final View albumCoverFrame = c.albumCoverFrame;
        final SubtitleTextView subtitleTextView = c.subtitleTextView;
        // Layout changes apply only to the local source. For a remote source the method ends after
        // updating the controller.
        if (c.sourceType == PlayMode2.Local) {
            final long id = mediaItem.id;
            // A track counts as changed only if an item was selected before (-1 means none). For
            // example, selected 7 and new id 9 clears the A-B loop; selected -1 does not.
            final boolean trackChanged = c.selectedTrackId != -1L && c.selectedTrackId != id;
            if (trackChanged) {
                c.clearAbLoop();
            }
            c.selectedTrackId = id;
            final VideoPlayerController playController = c.getPlayController();
            final boolean inBackground = playController != null && playController.inBackground;
            if (playController != null) {
                isAudio = playController.isAudio;
            }
            // On a track change during background playback, this posts after 300 ms the same task
            // that setTitle posts after 200 ms.
            if (inBackground && trackChanged) {
                AppContext.postDelayed(new com.adjust.sdk.g0_2(c, 1), 300L);
            }
            // In background playback, subtitles are hidden and only the cover and fit-screen state
            // follow the audio flag. The album cover and video views stay as they are.
            if (inBackground) {
                if (subtitleTextView != null) {
                    subtitleTextView.setVisibility(View.GONE);
                    subtitleTextView.setUIVisible(false);
                }
                if (isAudio) {
                    c.applyToBottomBars(new FitScreenDisableConsumer());
                    c.isCoverHidden = true;
                    coverView.contentLayout.setVisibility(View.GONE);
                    c.isSeeking = true;
                } else {
                    c.applyToBottomBars(new FitScreenEnableConsumer());
                    c.isCoverHidden = false;
                    if (c.controllerVisible) {
                        coverView.contentLayout.setVisibility(View.VISIBLE);
                    }
                    c.isSeeking = false;
                }
            } else if (isAudio) {
                c.applyToBottomBars(new FitScreenDisableConsumer());
                c.isCoverHidden = true;
                coverView.contentLayout.setVisibility(View.GONE);
                albumCoverFrame.setVisibility(View.VISIBLE);
                ThumbnailLoader.loadThumbnail(c.context, mediaItem, c.albumCoverImage);
                videoViewContainer.setVisibility(View.GONE);
                c.isSeeking = true;
                c.setSubtitleHighlighted(false);
            } else {
                c.applyToBottomBars(new FitScreenEnableConsumer());
                c.isCoverHidden = false;
                if (c.controllerVisible) {
                    coverView.contentLayout.setVisibility(View.VISIBLE);
                }
                albumCoverFrame.setVisibility(View.GONE);
                videoViewContainer.setVisibility(View.VISIBLE);
                c.isSeeking = false;
            }
            // Re-applies a set A-B range to the bottom bars for foreground video. It falls back to
            // the remote panel's bottom bar when there is no local one.
            if (!inBackground && !isAudio && c.abLoopPointA >= 0L && c.abLoopPointB >= 0L) {
                View view = c.bottomBarView;
                if (view == null) {
                    final RemotePlaybackPanel panel = c.remotePlaybackPanel;
                    if (panel != null) {
                        final TitleBarController views = panel.remoteViews;
                        if (views != null) {
                            view = views.bottomBar;
                        } else {
                            view = null;
                        }
                    }
                }
                if (view != null) {
                    // Posted, so it runs after the bar's next layout. It reads the loop points
                    // when it runs, not when it was posted.
                    view.post(() -> {
                        c.applyToBottomBars(new SeekRangeSetter(c.abLoopPointA, c.abLoopPointB));
                        c.setAbLoopHighlighted(true);
                    });
                }
            }
        }
    }

    @Override
    public void onSourceChanged(@Nullable final String s, final boolean b) {
        // s is a subtitle path and b tells whether it loaded. The subtitle button highlight
        // follows b.
        LOGGER.debug("onSubtitleLoaded: success=" + b + ", subtitlePath=" + s);
        if (this.widgetController instanceof FullScreenVideoWidgetController) {
            final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
            c.setSubtitleHighlighted(b);
        }
        // Subtitle display starts only on success with a path and a current player. Otherwise
        // nothing is bound.
        if (b && this.subtitleController != null && s != null) {
            PlayerControl player = null;
            if (this.playController != null) {
                player = this.playController.getCurrentPlayer();
            }
            if (player != null) {
                this.subtitleController.bindPlayer(player);
                this.subtitleController.startSubtitleDisplay();
            }
        }
    }

    @Override
    public void onTitleChanged(final String s) {
        this.setTitle(s);
    }

    @Override
    public void onDurationChanged(final long n) {
        // The fragment's onPlaybackPaused runs before the new duration reaches the widget.
        if (this.playCallbacks != null) {
            this.playCallbacks.fragment.onPlaybackPaused();
        }
        ((FullScreenVideoWidgetController) this.widgetController).setDuration(n);
        // The first duration that arrives while a cast is loading counts as a successful cast. The
        // event is sent once, the flag is cleared and the remote panel's text is updated.
        if (this.castLoading) {
            Analytics.getInstance().sendEvent("cast_success", null);
            this.castLoading = false;
            final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
            if (c.remotePlaybackPanel != null) {
                c.remotePlaybackPanel.updateRemoteText();
            }
            FullScreenVideoWidgetController.LOG.debug("==============> FullScreenVideoWidgetController > hideCastLoading > ");
        }
    }

    @Override
    public void onStateChanged(final PlayState playState, final boolean b) {
        ((FullScreenVideoWidgetController) this.widgetController).setPlayState(playState, b);
    }

    @Override
    public void onRepeatModeChanged(final RepeatMode repeatMode) {
        if (this.playCallbacks != null) {
            this.playCallbacks.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public void onTrackChanged(final PlayMode2 playMode) {
        // Views are re-laid out only when the widget's mode differs from the new one.
        if (!(this.widgetController instanceof FullScreenVideoWidgetController) || ((FullScreenVideoWidgetController) this.widgetController).sourceType != playMode) {
            this.updateViewsForMode(playMode);
        }
        // Going back to local stops any running device search and ends the cast loading state.
        if (playMode == PlayMode2.Local) {
            if (this.castDetectManager != null && this.castDetectManager.detecting) {
                this.castDetectManager.stopDetect();
            }
            this.castLoading = false;
        }
        if (this.playController != null) {
            this.playController.refreshState();
        }
    }

    @Override
    public void onPositionChanged(final long n, final boolean b) {
        ((FullScreenVideoWidgetController) this.widgetController).seekTo(n, b);
        if (this.subtitleController != null && this.subtitleController.renderer != null) {
            this.subtitleController.renderer.updateForPosition(n);
        }
    }

    @Override
    public void onIndexChanged(final int n, final int n2) {
        if (this.playCallbacks != null) {
            final Logger log = ThVideoViewFragment.LOG;
            log.debug("==> onVideoPlayError, position: " + n + ", errorCode: " + n2);
            final ThVideoViewFragment fragment = this.playCallbacks.fragment;
            final FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // hasPlayError is set even when the activity is finishing.
                fragment.hasPlayError = true;
                if (activity.isFinishing()) {
                    log.debug("Is Finishing, just ignore the error");
                    return;
                }
                // With a third-party player in use, the flag is cleared and local playback is
                // paused without a toast. Otherwise a failure toast is shown.
                if (fragment.playingWithThirdParty) {
                    log.debug("Is PlayingWith3rdPartyPlayer, just ignore the error");
                    fragment.playingWithThirdParty = false;
                    final ActivityVideoPlayManager playManager = fragment.playManager;
                    if (playManager != null) {
                        final VideoPlayerController controller = playManager.playController;
                        if (controller != null) {
                            final PlayerControl player = controller.getCurrentPlayer();
                            if (player != null) {
                                player.pause2(null);
                            }
                        }
                        fragment.playManager.pausePlayback(false);
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), fragment.getString(R.string.failed_to_play_the_video), Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    @Override
    public void onVideoLoaded(final int n) {
        // The index argument is not used. The fragment refreshes its playlist state and navigation
        // buttons.
        if (this.playCallbacks != null) {
            final ThVideoViewFragment fragment = this.playCallbacks.fragment;
            fragment.refreshPlaylistState();
            fragment.updateNavigationButtons();
        }
    }

    @Override
    public boolean isPaused() {
        if (this.playCallbacks != null) {
            final ThVideoViewFragment fragment = this.playCallbacks.fragment;
            final ActivityVideoPlayManager playManager = fragment.playManager;
            final VideoPlayerController controller = playManager != null ? playManager.playController : null;
            final boolean paused;
            if (controller != null && controller.inBackground) {
                paused = false;
            } else {
                // Uses the activity's lifecycle, or the fragment's own when it has no activity.
                final LifecycleOwner owner = fragment.getActivity();
                final Lifecycle.State state = owner != null ? owner.getLifecycle().getCurrentState()
                        : fragment.getLifecycle().getCurrentState();
                paused = state.compareTo(Lifecycle.State.RESUMED) < 0;
            }
            if (paused) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReadyChanged(final boolean b) {
        if (this.subtitleController != null && this.playController != null) {
            final PlayerControl currentPlayer = this.playController.getCurrentPlayer();
            if (currentPlayer != null) {
                this.subtitleController.bindPlayer(currentPlayer);
                this.subtitleController.startSubtitleDisplay();
                ActivityVideoPlayManager.LOGGER.info("VideoPlayer bound to SubtitleController, started subtitle display");
            }
        }
        ((FullScreenVideoWidgetController) this.widgetController).progressBar.setVisibility(View.GONE);
        if (this.playCallbacks != null) {
            ThVideoViewFragment.LOG.debug("==> onVideoLoaded");
            final ThVideoViewFragment fragment = this.playCallbacks.fragment;
            final PlayState pendingState = fragment.pendingPlayState;
            // A pending Pause is applied once and then cleared. Any other pending state is only
            // cleared.
            if (pendingState != null) {
                if (pendingState == PlayState.Pause) {
                    final ActivityVideoPlayManager playManager = fragment.playManager;
                    if (playManager != null) {
                        playManager.pausePlayback(false);
                    }
                }
                fragment.pendingPlayState = null;
            }
            if (fragment.playingWithThirdParty) {
                fragment.playingWithThirdParty = false;
            }
            // b true shows the controls.
            if (b) {
                final ActivityVideoPlayManager playManager = fragment.playManager;
                if (playManager != null) {
                    ((FullScreenVideoWidgetController) playManager.widgetController).showControllers();
                }
            }
        }
        final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
        final VideoCoverView coverView = c.coverView;
        if (c.callbacks != null) {
            ThVideoPlayerUtils.readMediaItem(c.callbacks.getAdapter(), c.callbacks.getCurrentIndex());
            // A new bookmark store is created on every ready event, before the bookmarks load.
            c.bookmarkStore = new BookmarkStore(c.context);
            c.loadBookmarks();
            c.applyToBottomBars(new BookmarkConsumer(c));
            coverView.setBookmarks(c.bookmarks);
            c.refreshBookmarkButton();
            if (c.callbacks != null) {
                final SubtitleController subtitles = c.callbacks.manager.subtitleController;
                if (subtitles == null) {
                    c.setSubtitleHighlighted(false);
                } else {
                    subtitles.getSettings(new SubtitleSettingsListener(c));
                }
            }
            final VideoPlayerController playController = c.getPlayController();
            if (playController != null) {
                // The loop points come from the controller's pending start and end. For example,
                // 5000 and 12000 turn the highlight on and place both markers. A negative point
                // turns it off, hides the loop view and restarts the hide timer.
                final long pointA = playController.pendingStartPosition;
                final long pointB = playController.pendingEndPosition;
                c.abLoopPointA = pointA;
                c.abLoopPointB = pointB;
                c.setAbLoopHighlighted(pointA >= 0L && pointB >= 0L);
                c.applyToBottomBars(new SeekRangeSetter(pointA, pointB));
                coverView.abLoopPointA = pointA;
                coverView.abLoopPointB = pointB;
                final AbLoopMarkerView marker = c.abLoopMarker;
                if (marker != null) {
                    marker.pointA = pointA;
                    marker.pointB = pointB;
                    marker.layoutMarkers();
                    marker.refresh();
                }
                final AbLoopView abLoopView = c.abLoopView;
                if (abLoopView != null) {
                    abLoopView.pointA = pointA;
                    abLoopView.pointB = pointB;
                    abLoopView.refresh();
                    if (pointA < 0L || pointB < 0L) {
                        c.hideAbLoopView();
                    }
                }
                if (pointA < 0L || pointB < 0L) {
                    c.startHideControlsDelayed();
                }
            }
            c.updateSubtitleButton();
            c.updateCoverVisibility();
        }
    }

    @Override
    public void onVideoSelected(final int n) {
        if (this.playCallbacks != null) {
            final ThVideoViewFragment fragment = this.playCallbacks.fragment;
            final TitleBar titleBar = fragment.titleBar;
            if (titleBar != null) {
                titleBar.updateButtons();
            }
            ThVideoViewFragment.LOG.debug("Set mask view visible");
            fragment.onVideoIndexChanged(n);
        }
        CastingAdapter adapter;
        if (this.playController != null) {
            adapter = this.playController.adapter;
        }
        else {
            adapter = null;
        }
        if (adapter != null) {
            ((FullScreenVideoWidgetController) this.widgetController).setPlaylistIndex(n, adapter.getCount());
        }
    }

    @Override
    public void setProgress(final int n, final int n2) {
        if (this.playCallbacks != null) {
            this.playCallbacks.fragment.onVideoSizeChanged();
        }
    }

    @Override
    public void onBufferChanged(final int n) {
        this.widgetController.getClass();
    }

    @Override
    public void onPlaySpeedChanged(final PlaySpeed playSpeed) {
        // A null speed is logged as "null" and changes nothing.
        LOGGER.debug("onPlaySpeedChanged: playSpeed=" + ((playSpeed != null) ? playSpeed.label : "null"));
        if (this.widgetController != null && playSpeed != null) {
            final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
            c.playbackSpeed = playSpeed;
            c.refreshSpeedButton();
        }
    }

    @Override
    public boolean seekTo(final int n) {
        this.castLoading = false;
        if (this.playCallbacks != null) {
            ThVideoViewFragment.LOG.debug("==============> VideoPlayManagerCallbackImpl > onRemotePlayError > errorCode: " + n);
            final FullScreenVideoWidgetController c = this.playCallbacks.fragment.widgetController;
            final Bundle bundle = new Bundle();
            final CastErrorDialog dialogFragment = new CastErrorDialog();
            dialogFragment.setArguments(bundle);
            // A child of the player fragment, which hears its retry or exit under "cast_error".
            final ThVideoViewFragment hostFragment = c.fragment;
            // The dialog is shown only while the host fragment is added and has not saved its
            // state. Showing it after the state is saved would make the fragment manager throw.
            // The method still returns true whenever callbacks exist, and false otherwise.
            if (hostFragment.isAdded() && !hostFragment.isStateSaved()) {
                dialogFragment.show(hostFragment.getChildFragmentManager(), "CastErrorDialogFragment");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCompletionChanged(final boolean b) {
        // Only logs the flag.
        LOGGER.debug("onVolumeChanged: isMuted=" + b);
    }

    @Override
    public void pause() {
        if (this.playCallbacks != null) {
            final Activity activity = this.playCallbacks.fragment.getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onRelease() {
        // Only refreshes the sleep timer button.
        if (this.widgetController instanceof FullScreenVideoWidgetController) {
            final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
            c.refreshSleepTimerButton();
        }
    }

    @Override
    public void resume() {
    }

    /**
     * Forwards the flag to the controller with a second argument of true. Does nothing without a
     * controller.
     */
    public void pausePlayback(final boolean b) {
        if (this.playController != null) {
            this.playController.pausePlayback(b, true);
            return;
        }
    }

    /**
     * Plays item n. When moving away from a different valid index, it first stops another
     * controller that is still playing in the background.
     */
    public void playVideoAtIndex(final int n) {
        if (this.playController == null) {
            return;
        }
        if (this.widgetController instanceof FullScreenVideoWidgetController) {
            final int currentIndex = this.playController.currentIndex;
            if (currentIndex >= 0 && currentIndex != n) {
                LOGGER.debug(StringConcat.concatTwoInts(currentIndex, n, "Video switched from index ", " to ", " (AB save/restore in Controller)"));
                final VideoPlayerController videoPlayerController = PlayerCache.get().player;
                // Only a cached controller other than this one is stopped. Its background flag is
                // cleared, the background play service is stopped and it is paused.
                if (videoPlayerController != null && videoPlayerController.inBackground && videoPlayerController != this.playController) {
                    LOGGER.debug("playVideoAtIndex: Different Controller in Holder, stopping old background playback");
                    videoPlayerController.inBackground = false;
                    if (this.appContext != null) {
                        this.appContext.stopService(new Intent(this.appContext, VideoBackgroundPlayService.class));
                    }
                    videoPlayerController.pausePlayback(true, false);
                }
            }
        }
        // playIndex runs in every case once a controller exists, including for the same index.
        this.playController.playIndex(n);
    }

    public void refreshCurrentItem() {
        if (this.widgetController == null) {
            return;
        }
        final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
        if (c.callbacks != null && c.callbacks.getAdapter() != null && c.callbacks.getCurrentIndex() >= 0) {
            ThVideoPlayerUtils.readMediaItem(c.callbacks.getAdapter(), c.callbacks.getCurrentIndex());
        }
    }

    /**
     * Builds a subtitle lookup key from the current video item and passes it to the subtitle
     * controller. Audio items and out-of-range indexes get no key.
     */
    public void loadSubtitles() {
        if (this.playController != null && this.subtitleController != null) {
            final CastingAdapter adapter = this.playController.adapter;
            final int currentIndex = this.playController.currentIndex;
            if (adapter != null && currentIndex >= 0 && currentIndex < adapter.getCount()) {
                final MediaItem item = ThVideoPlayerUtils.readMediaItem(adapter, currentIndex);
                if (!item.isAudio) {
                    final BaseBundle extras = item.extras;
                    final String groupId = (extras != null) ? extras.getString("groupId") : null;
                    final Uri uri = item.uri;
                    // A file URI gives its path; any other URI gives its full string.
                    String s = (uri != null) ? ("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()) : null;
                    if (groupId != null) {
                        final JSONObject json = new JSONObject();
                        try {
                            json.put("groupId", groupId);
                            if (s != null) {
                                json.put("videoPath", s);
                            }
                            ActivityVideoPlayManager.LOGGER.debug("extractVideoPath: jsonObject = " + json);
                            s = json.toString();
                        }
                        catch (JSONException ex) {
                            // Falls back to the plain video path
                        }
                    }
                    // An empty key is not sent.
                    if (s != null && !s.isEmpty()) {
                        this.subtitleController.updateSubtitleForVideo(s);
                    }
                }
            }
        }
        ((FullScreenVideoWidgetController) this.widgetController).updateSubtitleButton();
    }

    public void registerCallback() {
        if (this.playController == null) {
            ActivityVideoPlayManager.LOGGER.error("registerCallback: Controller is null", null);
            return;
        }
        // The same object is registered as both the UI page callback and the playback lifecycle
        // callback.
        this.playController.addUiPageCallback(this);
        this.playController.addPlaybackLifecycleCallback(this);
        ActivityVideoPlayManager.LOGGER.debug("registerCallback: Callbacks added to Controller");
    }

    public void setAdapter(final CastingAdapter castingAdapter) {
        if (this.playController != null) {
            this.playController.setAdapter(castingAdapter);
        }
        final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
        // A value of 0 is View.VISIBLE. A visible playlist popup is redrawn with the adapter,
        // keeping its index and repeat mode.
        if (c.playlistView != null && c.playlistView.getVisibility() == 0) {
            final PlaylistPopupView playlistView = c.playlistView;
            playlistView.show(c.callbacks.getAdapter(), playlistView.currentIndex, playlistView.playRepeatMode);
        }
    }

    public void setTitle(final String s) {
        final FullScreenVideoWidgetController c = (FullScreenVideoWidgetController) this.widgetController;
        // The title goes to the local title bar and, once inflated, the remote one.
        c.titleBar.setTitle(s);
        final RemotePlaybackPanel panel = c.remotePlaybackPanel;
        if (panel != null) {
            final TitleBarController views = panel.remoteViews;
            if (views != null) {
                final TitleBar remoteTitleBar = views.titleBar;
                if (remoteTitleBar != null) {
                    remoteTitleBar.setTitle(s);
                }
            }
        }
        final VideoPlayerController playController = c.getPlayController();
        // During background playback, this posts after 200 ms the same task that updatePlayType
        // posts on a background track change.
        if (playController != null && playController.inBackground) {
            FullScreenVideoWidgetController.LOG.debug("setTitle: Background playback enabled, updating notification with new title: " + s);
            AppContext.postDelayed(new com.adjust.sdk.g0_2(c, 1), 200L);
        }
    }
}
