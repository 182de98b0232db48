/*
 * Shows a small floating audio panel over the foreground activity while the video player runs in
 * background-audio mode. The activity lifecycle callbacks record the resumed activity and call
 * attach, and a play-info event on the main thread calls attach again. attach either removes the
 * panel through detach or builds it as a panel window on that activity's token, then syncs the
 * play and pause buttons and the cover thumbnail. The static shared instance keeps the panel
 * views, the host activity, the saved gravity and offsets and the dock side, so a rebuilt panel
 * reuses them.
 */
package app.video;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.controller.ThumbnailHelper;
import app.eventbus.Subscribe;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import app.model.MediaItem;
import app.model.PlayState;
import app.module.Logger;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import vs.ThVideoPlayerUtils;
import app.cast.CastingAdapter;
import app.ui2.TypedClickListener2;
import com.applovin.impl.sdk.ad.r_2;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;
import com.welvelix.thvideoplayer.ui.view.UniformShadowCardBackgroundView;

import org.greenrobot.eventbus.ThreadMode;

import social.media.downloader.video.picture.saver.R;

public final class BackgroundAudioFloatingManager {

    public static final Logger logger = new Logger("BgAudioInAppFloating");
    public static final BackgroundAudioFloatingManager instance = new BackgroundAudioFloatingManager();
    @Nullable
    public BackgroundAudioInAppFloatingRootLayout rootLayout;
    @Nullable
    public ImageView coverView;
    @Nullable
    public ImageView playView;
    @Nullable
    public ImageView pauseView;
    @Nullable
    public ImageView closeView;
    @Nullable
    public View dockedView;
    /**
     * Last resumed activity. It is set on resume and cleared on pause only when it is the same
     * activity, and the event handler attaches to it.
     */
    @Nullable
    public Activity foregroundActivity;
    /**
     * Activity whose window manager received the panel. detach removes the view through this same
     * window manager.
     */
    @Nullable
    public Activity floatingActivity;
    /**
     * Key of the media item whose cover was last loaded, in the form index:uri:title. It lets
     * attach skip reloading the thumbnail for the same item.
     */
    @Nullable
    public String currentKey;


    /**
     * Master switch. While it is false, attach returns at once and neither shows nor removes the
     * panel.
     */
    public boolean enabled = false;


    /**
     * Saved gravity and offsets, applied to the next panel window once mInitTakenEffectFlag is
     * set. attach fills them with the default top-start margins the first time.
     */
    public int mGravity = Gravity.TOP | Gravity.START;


    public int mX;


    public int mY = -1;


    /**
     * Set once a position has been stored, so later attaches reuse it instead of the defaults.
     */
    public boolean mInitTakenEffectFlag;


    /**
     * Dock side to restore on each rebuild. attach resets it to 0, the expanded panel, on the
     * first build.
     */
    public int mDockSide = 0;

    /**
     * Delivered on the main thread because attach touches views. Without a known foreground
     * activity the event is ignored, and the panel is next updated on a resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundAudioPlayInfoUpdate(BackgroundAudioPlayInfoUpdateEvent event) {
        Activity activity = this.foregroundActivity;
        if (activity != null) {
            attach(activity);
        }
    }


    /**
     * Brings the panel in line with the player state for the given activity. The enable and
     * finishing checks come first and return without removing anything. A missing player,
     * foreground playback or the player's own screen each call detach. Only then is the panel
     * built or moved, and the button and cover sync at the end also runs when the existing panel
     * is kept.
     */
    public final void attach(@NonNull Activity activity) {
        if (!this.enabled) {
            return;
        }

        // A finishing activity is skipped, so no window is added to an activity that is closing.
        if (activity.isFinishing()) {
            return;
        }

        VideoPlayerController videoPlayerController =
                PlayerCache.get().player;
        // No panel unless a player exists and is in background mode. detach also removes a panel
        // left from earlier playback.
        if (videoPlayerController == null || !videoPlayerController.inBackground) {
            detach();
            return;
        }
        Class<?> stVideoPlayerServiceCls = PlayerCache.get().playerClass;
        // The player's own screen is excluded: the panel is removed while that activity is
        // showing.
        if (stVideoPlayerServiceCls != null && stVideoPlayerServiceCls == activity.getClass()) {
            detach();
            return;
        }
        Window window = activity.getWindow();

        // The floating view can only be added once the activity window has a token.
        if (window != null && activity.getWindow().getDecorView().getWindowToken() != null
                && (this.rootLayout == null || this.floatingActivity != activity || this.rootLayout.getParent() == null)) {
            // Rebuild when there is no panel, when the panel belongs to another activity, or when
            // it was removed from its window. detach first takes any old panel out of the previous
            // host's window.
            detach();

            this.rootLayout = (BackgroundAudioInAppFloatingRootLayout) LayoutInflater.from(activity).inflate(
                    R.layout.th_background_audio_in_app_floating, null, false);
            LinearLayout contentLayout = this.rootLayout.findViewById(R.id.ll_background_audio_floating_content);
            CardView cardView = this.rootLayout.findViewById(R.id.card_background_audio_floating);
            UniformShadowCardBackgroundView shadowView =
                    this.rootLayout.findViewById(R.id.view_background_audio_floating_shadow);
            CardView expandedThumbnailContainer =
                    this.rootLayout.findViewById(R.id.card_background_audio_floating_thumbnail_bg);
            ImageView noteIcon = this.rootLayout
                    .findViewById(R.id.iv_background_audio_floating_thumbnail_note);
            this.coverView = this.rootLayout.findViewById(R.id.iv_background_audio_floating_cover);
            this.playView = this.rootLayout.findViewById(R.id.iv_background_audio_floating_play);
            this.pauseView = this.rootLayout.findViewById(R.id.iv_background_audio_floating_pause);
            this.closeView = this.rootLayout.findViewById(R.id.iv_background_audio_floating_close);
            this.dockedView = this.rootLayout.findViewById(R.id.fl_background_audio_floating_docked);
            ImageView dockArrow =
                    this.rootLayout.findViewById(R.id.iv_background_audio_floating_dock_arrow);

            BackgroundAudioInAppFloatingRootLayout rootLayout = this.rootLayout;
            WindowManager windowManager = activity.getWindowManager();
            // The drag handling gets the same window manager that addView uses below.
            rootLayout.setWindowManagerForDrag(windowManager);

            int marginStartEnd = activity.getResources().getDimensionPixelSize(
                    R.dimen.th_background_audio_in_app_floating_margin_end);
            int marginTop = activity.getResources().getDimensionPixelSize(
                    R.dimen.th_background_audio_in_app_floating_margin_top);

            // The same margin is also the default x offset for a first build.
            rootLayout.setDefaultExpandedEdgeMarginPx(marginStartEnd);

            rootLayout.setOnFloatingLayoutStateChangeListener(new r_2(this));

            if (this.coverView != null) {
                // A tap on the cover goes back to the screen that plays in the background.
            this.coverView.setOnClickListener(v -> activity.startActivity(VideoBackgroundPlayService.buildIntent(activity, false)));
            }

            // Pause pauses the player and refreshes the buttons. Close releases the player and
            // removes the panel. Both handlers are mode 0 of ClickDispatcher and
            // DualClickListener.
            if (this.playView != null) {
                this.playView.setOnClickListener(new TypedClickListener2(this, 1));
            }
            if (this.pauseView != null) {
                this.pauseView.setOnClickListener(new ClickDispatcher(this, 0));
            }

            if (this.closeView != null) {
                this.closeView.setOnClickListener(new DualClickListener(this, 0));
            }

            // A panel window tied to the activity's token. It is not focusable, so key input stays
            // with the activity underneath, and it is laid out in screen coordinates.
            WindowManager.LayoutParams layoutParams =
                    new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                            PixelFormat.TRANSLUCENT);

            // Panel windows need the parent window's token, which is why the outer check requires
            // a non-null token.
            layoutParams.token = activity.getWindow().getDecorView().getWindowToken();


            // After the first build the stored gravity and offsets are reused, so the panel keeps
            // its position when it moves to another activity.
            if (this.mInitTakenEffectFlag) {
                layoutParams.gravity = this.mGravity;
                layoutParams.x = this.mX;
                layoutParams.y = this.mY;
            } else {

                // First build: the top-start corner inset by the two margins. For example, margins
                // of 16 and 80 px place the panel at x=16, y=80 and store those values with dock
                // side 0.
                layoutParams.gravity = Gravity.TOP | Gravity.START;
                layoutParams.x = marginStartEnd;
                layoutParams.y = marginTop;


                this.mGravity = Gravity.TOP | Gravity.START;
                this.mX = marginStartEnd;
                this.mY = marginTop;
                this.mDockSide = 0;
                this.mInitTakenEffectFlag = true;
            }


            // Recorded before addView, so detach can find the host window manager for this view.
            this.floatingActivity = activity;
            activity.getWindowManager().addView(this.rootLayout, layoutParams);


            // Restore the last dock state: 2 = docked right, 1 = docked left, otherwise expanded.
            int dockSide = this.mDockSide;
            // Dock state is restored only when the expanded view, the docked view and the arrow
            // view all exist in the inflated layout. Any side other than 1 or 2 is reset to 0.
            if (rootLayout.expandedLayout != null) {
                View dockedLayout = rootLayout.dockedLayout;
                if (dockedLayout != null && rootLayout.dockArrowView != null) {
                    rootLayout.dockSide = dockSide;
                    // A right dock uses the left-arrow drawable and the right-dock background,
                    // hides the expanded card, snaps to edge 2 and shows the docked tab. The left
                    // dock mirrors this with edge 1.
                    if (dockSide == 2) {
                        dockedLayout.setBackgroundResource(R.drawable.th_background_audio_in_app_floating_dock_bg_right);
                        rootLayout.dockArrowView.setImageResource(R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_left);
                        rootLayout.refreshExpandedView();
                        rootLayout.expandedLayout.setVisibility(View.GONE);
                        rootLayout.alignToEdge(2);
                        rootLayout.refreshDockedView();
                        rootLayout.dockedLayout.setVisibility(View.VISIBLE);
                    } else if (dockSide == 1) {
                        dockedLayout.setBackgroundResource(R.drawable.th_background_audio_in_app_floating_dock_bg_left);
                        rootLayout.dockArrowView.setImageResource(R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_right);
                        rootLayout.refreshExpandedView();
                        rootLayout.expandedLayout.setVisibility(View.GONE);
                        rootLayout.alignToEdge(1);
                        rootLayout.refreshDockedView();
                        rootLayout.dockedLayout.setVisibility(View.VISIBLE);
                    } else {
                        rootLayout.dockSide = 0;
                        dockedLayout.setVisibility(View.GONE);
                        rootLayout.refreshDockedView();
                        rootLayout.refreshExpandedView();
                        rootLayout.expandedLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            BackgroundAudioInAppFloatingRootLayout laidOut = rootLayout;
            // Posted so the refresh runs after the new view has gone through layout.
            laidOut.post(laidOut::refreshViews);
        }
        VideoPlayerController videoPlayerController1 =
                PlayerCache.get().player;
        // Runs on every attach, including when the existing panel is kept.
        this.updateButtons(videoPlayerController1);

        // The cover updates only for a live background player and an existing cover view.
        if (videoPlayerController1 != null && !videoPlayerController1.destroyed && videoPlayerController1.inBackground
                && this.coverView != null) {

            String key = null;
            int currentIndex = videoPlayerController1.currentIndex;
            CastingAdapter playlist = videoPlayerController1.adapter;
            MediaItem mediaItem = null;
            if (playlist != null && currentIndex >= 0 && currentIndex < playlist.getCount()) {
                mediaItem = ThVideoPlayerUtils.readMediaItem(playlist, currentIndex);
            }
            if (mediaItem != null) {
                // For example, item 3 gives 3:<uri>:<title>. Index, uri and title together decide
                // whether the cover must be reloaded.
                key = currentIndex + ":" + mediaItem.uri + ":" + mediaItem.title;
            }
            if (key == null) {
                // No readable item: the key is cleared, so the next valid item always reloads its
                // cover.
                this.currentKey = null;
            } else if (key.equals(this.currentKey)) {
                // Same item as last time, so the thumbnail is left as it is.
                return;
            } else {

                this.currentKey = key;
                if (this.coverView == null) {
                    return;
                }


                // The item is read again from the adapter before the thumbnail is loaded.
                MediaItem mediaItem1 = null;
                CastingAdapter playlist1 = videoPlayerController1.adapter;
                if (playlist1 != null) {
                    int index = videoPlayerController1.currentIndex;
                    if (index >= 0 && index < playlist1.getCount()) {
                        mediaItem1 = ThVideoPlayerUtils.readMediaItem(playlist1, index);
                    }
                }
                if (mediaItem1 == null) {
                    return;
                }
                ThumbnailHelper.loadThumbnail(activity, mediaItem1, this.coverView);
            }
        }
    }



    /**
     * Shows exactly one of play or pause for a live background player: play when the state is
     * Pause, pause for every other state. Both are hidden when the player is null, destroyed or
     * not in background. Nothing changes while either view is missing.
     */
    public final void updateButtons(@Nullable VideoPlayerController videoPlayerController) {
        ImageView playView = this.playView;
        ImageView pauseView = this.pauseView;
        if (playView == null || pauseView == null) {
            return;
        }
        if (videoPlayerController == null ||
                videoPlayerController.destroyed ||
                !videoPlayerController.inBackground) {
            playView.setVisibility(View.GONE);
            pauseView.setVisibility(View.GONE);
            return;
        }
        boolean paused = videoPlayerController.playbackState == PlayState.Pause;
        playView.setVisibility(paused ? View.VISIBLE : View.GONE);
        pauseView.setVisibility(paused ? View.GONE : View.VISIBLE);
    }



    /**
     * Removes the panel from its host window and drops every view reference. With no panel shown
     * it only clears the key and the view fields. Clearing currentKey makes the next attach reload
     * the cover.
     */
    public final void detach() {
        this.currentKey = null;
        if (this.rootLayout != null) {
            // removeView is tried only while the view still has a parent. If the window manager
            // does not know the view it throws IllegalArgumentException, which is logged rather
            // than thrown on.
            if (this.rootLayout.getParent() != null && this.floatingActivity != null) {
                try {
                    this.floatingActivity.getWindowManager().removeView(this.rootLayout);
                } catch (IllegalArgumentException e) {
                    logger.error("detachFloating: removeView", e);
                }
            }
            this.rootLayout = null;
            this.floatingActivity = null;
        }
        this.coverView = null;
        this.playView = null;
        this.pauseView = null;
        this.closeView = null;
        this.dockedView = null;
    }

    /**
     * These take effect only once registered with the Application. Resume and destroy drive attach
     * and detach.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // The newly resumed activity takes over, and attach moves the panel to it if
                    // it was on another activity.
                    BackgroundAudioFloatingManager.this.foregroundActivity = activity;
                    BackgroundAudioFloatingManager.this.attach(activity);
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    // Cleared only when it is still this activity, so an activity resumed in
                    // between is kept. The panel stays in the paused window until the next resume
                    // moves it.
                    if (BackgroundAudioFloatingManager.this.foregroundActivity == activity) {
                        BackgroundAudioFloatingManager.this.foregroundActivity = null;
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // The panel is removed only when the destroyed activity hosts it, so the view
                    // does not outlive its host window.
                    if (BackgroundAudioFloatingManager.this.rootLayout != null &&
                            BackgroundAudioFloatingManager.this.floatingActivity == activity) {
                        BackgroundAudioFloatingManager.this.detach();
                    }
                }
            };
}
