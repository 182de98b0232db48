/*
 * Drives a floating video window from player callbacks. A VideoPlayerController reports duration,
 * position, state and readiness here, and the manager mirrors them onto an A-B loop controller and
 * resizes a FloatingWindowView reached through floatingViewHolder. The nested Ref is the handle
 * the window's click handlers hold: it cycles the window size and exposes the manager, whose
 * offsets, handler and player they use. Sizing needs the video's real dimensions, which may be
 * zero when playback turns ready. In that case waitingForVideoSize is set and the size is retried
 * from a delayed check and from later position updates. All work runs on the handler's thread.
 */
package app.floating;

import android.view.View;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.x0_2;

import app.module.Logger;
import app.player.PlaybackControls;
import app.player.VideoPlayerController;
import app.player.PlayerListener;
import app.player.ui.FloatingWindowView;
import app.player.ui.VideoPlayerApi;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import com.applovin.impl.a9_2;
import com.applovin.impl.k9_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import analytics.Analytics;

import app.model.PlayMode2;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import playback.SizeClass;

import media.session.PlayerStateBundleHandler;

import app.media2.DispatchingCallback;

import app.cast.CastingAdapter;

import vs.ThVideoPlayerUtils;

public final class FloatingVideoPlayManagerImpl implements PlayerListener, PlaybackControls {
    public static final Logger LOG = new Logger("FloatingVideoPlayManagerImpl");

    public final Context context;
    public final Handler handler;

    /**
     * Null when no floating window exists. Its owner having a null context is read as a paused or
     * detached window.
     */
    public FloatingWindowView.ContextRef floatingViewHolder;
    public boolean visible;
    /**
     * The floating forward and backward handlers each add 10000 to these per tap, so three forward
     * taps make forwardOffset 30000.
     */
    public long forwardOffset = 0;
    public long backwardOffset = 0;
    /**
     * True while a positive video size has not yet been applied to the window after playback
     * became ready.
     */
    public boolean waitingForVideoSize = false;

    public VideoPlayerController player;
    public ABLoopController playerView;
    public boolean pausedByUser = false;

    /**
     * Pushes only the Playing and Pause states to the controller. It does nothing when the
     * controller or player is missing.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public final void run() {
            FloatingVideoPlayManagerImpl ref = FloatingVideoPlayManagerImpl.this;
            ABLoopController pv = ref.playerView;
            if (pv == null || ref.player == null) return;
            PlayState state = ref.player.playbackState;
            if (state == PlayState.Playing || state == PlayState.Pause) {
                pv.updatePlayState(state);
            }
        }
    };

    /**
     * Runs once per posting and does not reschedule itself. If the size is still zero, the flag
     * stays set and onPositionChanged keeps retrying.
     */
    public final Runnable videoSizeChecker = new Runnable() {
        @Override
        public final void run() {
            FloatingVideoPlayManagerImpl ref = FloatingVideoPlayManagerImpl.this;
            boolean hasRef = (ref.player != null) && (ref.floatingViewHolder != null);
            if (hasRef && ref.updateVideoSize()) {
                ref.waitingForVideoSize = false;
            }
        }
    };

    public final Ref sizeToggler = new Ref();

    /**
     * Toggles the floating window size and gives access to the owning manager.
     */
    public final class Ref {
        /** The manager this handle belongs to, as the window's click dispatchers read it. */
        public final FloatingVideoPlayManagerImpl manager = FloatingVideoPlayManagerImpl.this;

        /**
         * Cycles Medium to Large, Large to Small, and any other class to Medium, logging an
         * analytics event named after the result. The window is then remeasured, clamped to the
         * screen and pushed to the WindowManager. With a context-less view the current class is
         * returned unchanged, and with no holder, or a null class, Medium is returned. The
         * controls are hidden on every path.
         */
        public final SizeClass toggleSize() {
            FloatingWindowView.ContextRef holder = FloatingVideoPlayManagerImpl.this.floatingViewHolder;
            SizeClass medium = SizeClass.Medium;
            SizeClass newSize;
            if (holder != null) {
                FloatingWindowView view = holder.owner;
                if (view.getContext() == null) {
                    newSize = view.sizeClass;
                } else {
                    SizeClass current = view.sizeClass;
                    SizeClass large = SizeClass.Large;
                    if (current == medium) {
                        view.sizeClass = large;
                        com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "large", Analytics.getInstance(),
                                "click_enlarge_button_in_float");
                    } else if (current == large) {
                        view.sizeClass = SizeClass.Small;
                        com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "small", Analytics.getInstance(),
                                "click_enlarge_button_in_float");
                    } else {
                        view.sizeClass = medium;
                        com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "medium", Analytics.getInstance(),
                                "click_enlarge_button_in_float");
                    }
                    // The order matters: the dimensions are computed, held to a minimum, then
                    // fitted to the screen before they are copied into floatParams, which
                    // updateViewLayout then applies.
                    view.calculateDimensions();
                    FloatingWindowView.enforceMinSize(view);
                    FloatingWindowView.fitToScreen(view);
                    WindowManager.LayoutParams winParams = view.floatParams;
                    winParams.width = view.viewWidth;
                    winParams.height = view.viewHeight;
                    FloatingWindowView.clampPosition(view);
                    view.windowManager.updateViewLayout(view, view.floatParams);
                    newSize = view.sizeClass;
                }
            } else {
                newSize = null;
            }
            FloatingVideoPlayManagerImpl.this.setControlsVisible(false);
            return newSize != null ? newSize : medium;
        }

        public final FloatingVideoPlayManagerImpl getOuter() {
            return FloatingVideoPlayManagerImpl.this;
        }
    }

    public FloatingVideoPlayManagerImpl(Context context) {
        // Keeps the application context, so the manager does not hold the caller's activity or
        // service.
        this.context = context.getApplicationContext();
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one; otherwise it throws.
        this.handler = new Handler();
    }

    @Override
    public final void onSourceChanged(@Nullable String str, boolean z) {
    }

    @Override
    public final void onTitleChanged(String str) {
    }

    @Override
    public final void onDurationChanged(long duration) {
        ABLoopController controller = this.playerView;
        if (controller != null) {
            // The duration is stored on the controller so that later position updates can compute
            // progress against it.
            controller.duration = duration;
            com.welvelix.common.ui.view.HorizontalProgressBar progressBar = controller.progressBar;
            // Progress is only computed against a positive duration. With max 100, the bar reads
            // the value as a percentage.
            if (duration > 0) {
                progressBar.setProgress(ThVideoPlayerUtils.getProgressPercent(controller.position, duration));
                progressBar.setMax(100);
            }
        }
    }

    @Override
    public final void onStateChanged(PlayState state, boolean fromError) {
        ABLoopController controller = this.playerView;
        if (controller != null) {
            controller.updatePlayState(state);
        }
    }

    @Override
    public final void onRepeatModeChanged(RepeatMode repeatMode) {
    }

    @Override
    public final void onTrackChanged(PlayMode2 playMode) {
        VideoPlayerController controller = this.player;
        if (controller != null) {
            controller.refreshState();
        }
    }

    @Override
    public final void onPositionChanged(long position, boolean fromUser) {
        long pointB;
        ABLoopController controller = this.playerView;
        if (controller != null) {
            controller.position = position;
            HorizontalProgressBar progressBar = controller.progressBar;
            long duration = controller.duration;
            if (duration > 0) {
                progressBar.setProgress(ThVideoPlayerUtils.getProgressPercent(position, duration));
                progressBar.setMax(100);
            }
            // User seeks skip the loop check, so a user can drag past point B without being pulled
            // back.
            if (!fromUser) {
                long pointA = controller.pointA;
                // The loop is active only when both points are non-negative and A comes before B.
                // For example, with A=5000, B=20000 and a reported position of 20250, playback
                // seeks back to 5000.
                if (pointA >= 0 && (pointB = controller.pointB) >= 0 && pointA < pointB && position >= pointB) {
                    Logger logger = ABLoopController.LOG;
                    StringBuilder sb = new StringBuilder();
                    sb.append(x0_2.d(position, "AB loop: reached point B (", "ms), jumping to point A (")).append(controller.pointA);
                    sb.append("ms)");
                    logger.debug(sb.toString());
                    Ref ref = controller.ref;
                    // A controller without a Ref cannot reach the player, so the seek is skipped.
                    if (ref != null) {
                        long pos = controller.pointA;
                        VideoPlayerController player = ref.getOuter().player;
                        if (player != null) {
                            player.seekTo(pos);
                        }
                    }
                }
            }
        }
        // Retries the deferred sizing on each positive position update until updateVideoSize
        // succeeds.
        if (position > 0 && this.waitingForVideoSize) {
            if (this.updateVideoSize()) {
                this.waitingForVideoSize = false;
            }
        }
    }

    @Override
    public final void onIndexChanged(int index, int count) {
    }

    @Override
    public final void onVideoLoaded(int index) {
    }

    @Override
    public final boolean isPaused() {
        FloatingWindowView.ContextRef holder = this.floatingViewHolder;
        // True only when a window holder exists and its view has lost its context. With no holder
        // it reports not paused.
        return holder != null && holder.owner.getContext() == null;
    }

    @Override
    public final void onReadyChanged(boolean ready) {
        ABLoopController controller = this.playerView;
        if (controller != null) {
            // Clears the controller's pending handler tasks before hiding the loading view and
            // restoring the controls if they were shown.
            controller.handler.removeCallbacksAndMessages(null);
            controller.loadingView.setVisibility(View.GONE);
            if (controller.controlsShown) {
                controller.controlsView.setVisibility(View.VISIBLE);
            }
        }
        if (this.player != null) {
            this.handler.postDelayed(new k9_2(this, 1), 120L);
        }
        // A zero video size at this point is deferred. Any earlier pending check is removed first
        // so only one runs, 250 ms later.
        if (!this.updateVideoSize()) {
            this.waitingForVideoSize = true;
            java.lang.Runnable task = this.videoSizeChecker;
            this.handler.removeCallbacks(task);
            this.handler.postDelayed(task, 250L);
        }
    }

    @Override
    public final void onVideoSelected(int videoIndex) {
        CastingAdapter adapter = null;
        VideoPlayerController controller = this.player;
        if (controller != null) {
            adapter = controller.adapter;
        }
        ABLoopController viewer = this.playerView;
        // Navigation buttons refresh only when both the loop controller and the player's adapter
        // exist.
        if (viewer != null && adapter != null) {
            adapter.getCount();
            viewer.updateNavigationButtons();
        }
    }

    @Override
    public final void setProgress(int position, int total) {
    }

    @Override
    public final void onBufferChanged(int bufferPercent) {
        Integer bufferPercent2 = bufferPercent;
        ABLoopController controller = this.playerView;
        if (controller != null) {
            bufferPercent2.longValue();
        }
    }

    @Override
    public final void onPlaySpeedChanged(PlaySpeed playSpeed) {
        String speedLabel;
        StringBuilder sb = new StringBuilder("onPlaySpeedChanged: playSpeed=");
        // Logs "null" in place of a missing speed instead of dereferencing it.
        if (playSpeed != null) {
            speedLabel = playSpeed.label;
        } else {
            speedLabel = "null";
        }
        DispatchingCallback.appendAndSend(sb, speedLabel, LOG);
    }

    @Override
    public final boolean seekTo(int position) {
        return false;
    }

    @Override
    public final void onCompletionChanged(boolean muted) {
        com.applovin.impl.a9_2.b("onVolumeChanged: isMuted=", muted, LOG);
    }

    @Override
    public final void pause() {
        FloatingWindowView.ContextRef holder = this.floatingViewHolder;
        if (holder != null) {
            FloatingWindowView view = holder.owner;
            // Pauses only a window view that still has a context, matching the condition isPaused
            // reads.
            if (view.getContext() != null) {
                view.pause();
            }
        }
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void resume() {
    }

    public final void setControlsVisible(boolean visible) {
        ABLoopController controller = this.playerView;
        // A no-op when no loop controller is attached, so callers need not check for one.
        if (controller != null) {
            controller.showControls(visible);
        }
    }

    /**
     * Requires a non-null player, since controller.adapter is read without a check. It only
     * refreshes the navigation buttons, and only for a current index of 0 or more in a non-empty
     * adapter, which also needs playerView to be set.
     */
    public final void restartPlayback() {
        VideoPlayerController controller = this.player;
        CastingAdapter adapter = controller.adapter;
        if (adapter != null) {
            int index = controller.currentIndex;
            int count = adapter.getCount();
            if (index >= 0 && count > 0) {
                this.playerView.updateNavigationButtons();
            }
        }
    }

    /**
     * Returns false when there is no adapter, no video view, or a zero dimension, so the caller
     * keeps waiting. It returns true once a positive size and a holder exist, even if the window
     * view has no context and is left unchanged.
     */
    public final boolean updateVideoSize() {
        VideoPlayerApi videoPlayerApi;
        int width;
        int height;
        CastingAdapter adapter = null;
        VideoPlayerController controller = this.player;
        if (controller != null) {
            adapter = controller.adapter;
        }
        if (adapter == null) {
            return false;
        }
        boolean isAudio = adapter.isAudio(controller.currentIndex);
        Logger logger = LOG;
        // Audio items get a fixed 450dp square window, since they have no video frame to measure.
        if (isAudio) {
            width = DensityUtil.dpToPx(450.0f);
            height = DensityUtil.dpToPx(450.0f);
        } else {
            VideoPlayerController controller2 = this.player;
            if (controller2 != null) {
                videoPlayerApi = controller2.getVideoView();
            } else {
                videoPlayerApi = null;
            }
            if (videoPlayerApi == null) {
                logger.error("Failed to get video view", null);
                return false;
            }
            int width2 = videoPlayerApi.getVideoWidth();
            int height2 = videoPlayerApi.getVideoHeight();
            logger.debug(PlayerStateBundleHandler.joinParts(width2, height2, "video size: (", ", ", ")"));
            width = width2;
            height = height2;
        }
        if (width > 0 && height > 0) {
            FloatingWindowView.ContextRef holder = this.floatingViewHolder;
            if (holder != null) {
                FloatingWindowView view = holder.owner;
                if (!(width == 0 || height == 0 || view.getContext() == null)) {
                    view.videoWidth = width;
                    view.videoHeight = height;
                    Logger windowLog = FloatingWindowView.LOG;
                    windowLog.debug("onVideoStartPlaying: mVideoWidth is: " + DensityUtil.pxToDp(view.videoWidth));
                    windowLog.debug("onVideoStartPlaying: mVideoHeight is: " + DensityUtil.pxToDp(view.videoHeight));
                    view.calculateDimensions();
                    FloatingWindowView.enforceMinSize(view);
                    FloatingWindowView.fitToScreen(view);
                    WindowManager.LayoutParams winParams = view.floatParams;
                    winParams.width = view.viewWidth;
                    winParams.height = view.viewHeight;
                    // The first sizing places the window 30dp from the left and 30dp above the
                    // bottom, then clears the flag so later resizes keep the user's position. For
                    // example, with a 2000px screen, a 600px window and 30dp equal to 90px, y
                    // becomes 2000 - 600 - 90 = 1310.
                    if (view.initialized) {
                        winParams.x = DensityUtil.dpToPx(30.0f);
                        view.floatParams.y = ((ScreenUtils.getScreenSize(holder.context).y - view.floatParams.height) - DensityUtil.dpToPx(30.0f));
                        view.initialized = false;
                    }
                    // Clamping runs after the position is set so the corner placement still lies
                    // on screen before updateViewLayout applies floatParams.
                    FloatingWindowView.clampPosition(view);
                    view.windowManager.updateViewLayout(view, view.floatParams);
                }
                return true;
            }
        }
        logger.debug("width or height is 0, wait for progress changed to load video and size again");
        return false;
    }
}
