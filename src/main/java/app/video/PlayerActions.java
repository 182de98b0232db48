/*
 * Carries out the full-screen player's control actions on a shared
 * FullScreenVideoWidgetController. These cover bottom bar toolbar taps, fit-to-screen scaling,
 * toggling and saving the A-B loop, and the equalizer, play speed and sleep timer panels. The
 * actions read and write the controller's fields, such as adaptedToScreen, pivotFlag, the loop
 * points and the open dialog, popup or sheet. Several of them end by restarting the delayed hiding
 * of the controls. Opening a panel hides the controls, and the play speed callback shows them
 * again on dismissal.
 */
package app.video;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.player.ui.EqualizerDialog;
import app.player.ui.PlaySpeedPopupView;
import app.player.ui.TimerSheetView;
import app.player.ui.VideoPlayerApi;
import app.ui.dialog2.VideoPlayerInfoProvider;
import app.util2.Cache;

import social.media.downloader.video.picture.saver.R;
import com.ironsource.qi_2;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.model.ToolbarAction;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import analytics.Analytics;

import app.model.PlaySpeed;
import app.player.model.PlayerControlsListener;

import app.player.VideoPlayerController;

import java.util.Arrays;
import java.util.HashMap;

public final class PlayerActions implements PlayerControlsListener, VideoBottomBarView.ActionClickListener {
    public final FullScreenVideoWidgetController player;

    public PlayerActions(FullScreenVideoWidgetController player) {
        this.player = player;
    }

    /**
     * A toolbar action tapped on the bottom bar does what the same button of the action bar does.
     */
    @Override
    public final void onActionClick(ToolbarAction action) {
        VideoActionBarView actionBar = player.actionBarView;
        // The call ends with nothing done if the action bar is missing, the action is null or the
        // action's position is negative.
        if (actionBar == null || action == null || action.position < 0) {
            return;
        }
        // The action bar's own listener for that action runs with the bar as its view, so both
        // bars behave the same.
        actionBar.clickListenerFor(action).onClick(actionBar);
    }

    /** Fit screen: the video is scaled to fill the area it plays in, or back to its own size. */
    public final void performAction() {
        View area = player.videoViewContainer;
        int width = area != null ? area.getWidth() : 0;
        int height = area != null ? area.getHeight() : 0;
        // If the container is missing or not laid out yet, it reports 0, so the display size is
        // used instead. For example, a 0x0 container on a 1080x2400 display scales against
        // 1080x2400.
        if (width == 0 || height == 0) {
            android.util.DisplayMetrics metrics = player.context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        toggleAdaptToScreen(width, height);
    }

    public final void toggleAbRepeat() {
        Analytics.getInstance().logEvent("click_ab_repeat", null);
        FullScreenVideoWidgetController widget = this.player;
        // A loop point below 0 counts as unset. With both points set, a tap clears the loop and
        // hides its view. Otherwise the tap shows the loop view when it is absent or not visible
        // (0 is View.VISIBLE) and hides it when it is visible.
        if (widget.abLoopPointA >= 0 && widget.abLoopPointB >= 0) {
            widget.clearAbLoop();
            widget.hideAbLoopView();
        } else if (widget.abLoopView == null || widget.abLoopView.getVisibility() != 0) {
            widget.showAbLoopView();
        } else {
            widget.hideAbLoopView();
        }
        widget.startHideControlsDelayed();
    }

    public final void showEqualizer() {
        FullScreenVideoWidgetController widget = this.player;
        FragmentActivity activity = widget.fragment.getActivity();
        // The dialog needs an activity. While the fragment is detached nothing happens, and the
        // controls stay as they were.
        if (activity == null) {
            return;
        }
        // The dialog is kept on the widget, and its dismiss callback is built around this
        // PlayerActions.
        widget.hideControllers(false);
        widget.equalizerDialog = new EqualizerDialog(activity);
        widget.equalizerDialog.setEqualizerDismissCallback(new qi_2(this, 1));
        widget.equalizerDialog.show();
    }

    public final void toggleAdaptToScreen(int screenWidth, int screenHeight) {
        FullScreenVideoWidgetController widget = this.player;
        VideoCoverView coverView = widget.coverView;
        View playerView = widget.getCurrentPlayerView();
        if (playerView == null) {
            return;
        }
        // Resets position, pivot and scale first, so the scaling below always starts from the
        // unscaled layout whichever mode was active. The pivot then moves to the centre so scaling
        // grows the view around its middle.
        playerView.setX(playerView.getLeft());
        playerView.setY(playerView.getTop());
        playerView.setPivotX(0.0f);
        playerView.setPivotY(0.0f);
        playerView.setScaleX(1.0f);
        playerView.setScaleY(1.0f);
        playerView.setPivotX(playerView.getWidth() / 2.0f);
        playerView.setPivotY(playerView.getHeight() / 2.0f);
        // An unset adaptedToScreen means fit is being turned on now. Otherwise the view goes back
        // to scale 1.
        if (!widget.adaptedToScreen) {
            VideoPlayerApi videoPlayer = (VideoPlayerApi) playerView;
            int videoWidth2 = videoPlayer.getVideoWidth();
            int videoHeight = videoPlayer.getVideoHeight();
            // A video with no known size gets no scale, but the mode still flips to adapted.
            if (videoWidth2 != 0 && videoHeight != 0) {
                float scaleFactor;
                float videoWidth = (float) videoWidth2;
                float screenWidthF = (float) screenWidth;
                float videoHeightF = (float) videoHeight;
                float screenHeightF = (float) screenHeight;
                // Scale up so the video covers the whole screen while keeping its aspect ratio
                if (videoWidth / screenWidthF > videoHeightF / screenHeightF) {
                    // Example: a 1920x1080 video on a 1080x2400 screen gives 1.78 > 0.45. So scale
                    // = 2400 / ((1080/1920) * 1080) = 2400 / 607.5 ≈ 3.95, which stretches the
                    // fitted height of 607.5 to the full 2400.
                    scaleFactor = screenHeightF / ((screenWidthF / videoWidth) * videoHeightF);
                } else {
                    // Example: a 1080x1920 video on a 1920x1080 screen gives 0.56 <= 1.78. So
                    // scale = 1920 / ((1080/1920) * 1080) ≈ 3.16, which stretches the fitted width
                    // to fill the screen.
                    scaleFactor = screenWidthF / ((screenHeightF / videoHeightF) * videoWidth);
                }
                playerView.setScaleX(scaleFactor);
                playerView.setScaleY(scaleFactor);
            }
            widget.adaptedToScreen = true;
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "adapt", Analytics.getInstance(), "click_adapt_to_screen");
        } else {
            playerView.setScaleX(1.0f);
            playerView.setScaleY(1.0f);
            widget.adaptedToScreen = false;
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "original", Analytics.getInstance(), "click_adapt_to_screen");
        }
        // The cover view gets the old pivotFlag and a zero pivot, and then the flag flips. So the
        // flag alternates on every call, whichever mode was chosen.
        coverView.setMSetPivot(widget.pivotFlag);
        coverView.pivotX = 0.0f;
        coverView.pivotY = 0.0f;
        widget.pivotFlag = !widget.pivotFlag;
        widget.applyToBottomBars(new BottomBarViewBinderAlt(playerView));
        widget.startHideControlsDelayed();
    }

    public final void saveAbLoopPoints() {
        // Both points are cached under fixed keys. After that, the callbacks, when set, are asked
        // for a floating window. A null callbacks skips only that request.
        Cache.getInstance().putPosition(this.player.abLoopPointA, "ab_loop_point_a");
        Cache.getInstance().putPosition(this.player.abLoopPointB, "ab_loop_point_b");
        PlayManagerCallbackImpl callbackImpl = this.player.callbacks;
        if (callbackImpl != null) {
            callbackImpl.requestFloatingWindow();
        }
        this.player.startHideControlsDelayed();
    }

    public final void showPlaySpeedPanel() {
        FullScreenVideoWidgetController widget = this.player;
        PlaySpeedPopupView popup = new PlaySpeedPopupView(widget.context);
        widget.playSpeedPopup = popup;
        // The widget's playbackSpeed is preselected, and its ordinal is the row index within the
        // full PlaySpeed.values() list.
        PlaySpeed selectedSpeed = widget.playbackSpeed;
        popup.show(selectedSpeed.ordinal(),
                Arrays.asList(PlaySpeed.values()));
        Animation animation = AnimationUtils.loadAnimation(popup.context, R.anim.slide_up);
        popup.speedGrid.clearAnimation();
        if (animation != null) {
            popup.speedGrid.startAnimation(animation);
        }
        widget.playSpeedPopup.setPlaySpeedCallback(
                new PlaySpeedPopupView.PlaySpeedCallback() {
                    @Override
                    public final void onDismissed() {
                        FullScreenVideoWidgetController target = PlayerActions.this.player;
                        target.playSpeedPopup = null;
                        target.showControllers();
                    }

                    @Override
                    public final void onSpeedSelected(int index) {
                        // index is a position in PlaySpeed.values(), the same list the popup was
                        // shown with. An index outside it throws.
                        PlaySpeed selectedSpeed = PlaySpeed.values()[index];
                        FullScreenVideoWidgetController target = PlayerActions.this.player;
                        // The player hears the choice first. Then the widget stores it, so the
                        // next panel preselects it.
                        target.callbacks.onPlaySpeedSelected(selectedSpeed, true);
                        target.playbackSpeed = selectedSpeed;
                        VideoActionBarView actionBarView = target.actionBarView;
                        if (actionBarView != null) {
                            String speedText = selectedSpeed.label;
                            // The label is written only when the speed button's first child is a
                            // TextView. The layout is refreshed either way.
                            View current = actionBarView.speedButton.getChildAt(0);
                            if (current instanceof TextView) {
                                ((TextView) current).setText(speedText);
                            }
                            actionBarView.refreshLayout();
                        }
                        Analytics analyticsManager = Analytics.getInstance();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("result", selectedSpeed.label);
                        analyticsManager.logEvent("click_play_speed", params);
                    }
                });
        widget.hideControllers(true);
    }

    public final void showSleepTimer() {
        FullScreenVideoWidgetController widget = this.player;
        VideoPlayerController controller = widget.getPlayController();
        // Both a play controller and an attached activity are needed. If either is missing, the
        // call ends before the controls are hidden.
        if (controller == null) {
            return;
        }

        FragmentActivity activity = widget.fragment.getActivity();
        if (activity == null) {
            return;
        }

        widget.hideControllers(false);
        widget.sleepTimerSheet = new TimerSheetView(activity);
        widget.sleepTimerSheet.setSleepTimerController(controller);
        // The provider reads the widget's currentPosition and duration on every call, so the sheet
        // sees live values rather than a snapshot.
        widget.sleepTimerSheet.setVideoPlayerInfoProvider(new VideoPlayerInfoProvider() {
            @Override
            public final long getCurrentPosition() {
                return PlayerActions.this.player.currentPosition;
            }

            @Override
            public final long getDuration() {
                return PlayerActions.this.player.duration;
            }
        });
        widget.sleepTimerSheet.setTimerSheetCallback(new FeedbackActionHandler(this));
        widget.sleepTimerSheet.show();
    }
}
