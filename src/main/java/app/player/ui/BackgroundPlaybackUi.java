/*
 * Shows a player panel for a video that keeps playing as audio, inflated into a given container
 * and filled from the current VideoPlayerController. attach creates a BackgroundAudioPlayManager,
 * hands it this panel and registers it, and the manager then drives the update methods. Taps on
 * the buttons go back to the controller, found through the manager or else through PlayerCache.
 * A-B loop bounds decide which of the two seek bars is shown and receives progress. detach
 * unregisters the manager from the controller and removes the panel.
 */
package app.player.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.AbLoopSeekBar;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;
import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBar;
import com.welvelix.thvideoplayer.ui.view.RippleButtonView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import app.module.Logger;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.BackgroundAudioPlayManager;
import app.video.PlaySpeedClickListener;
import app.video.PlaylistTitleBarListener;
import app.listener.PlayerMenuClickListener;
import app.video.RepeatClickListener;
import app.video.SeekBarListener;
import app.video.SeekBarTouchListener;
import app.video.VideoPlayerHost;
import app.video.VolumeButtonListener;
import app.video.WindowInsetsPadder;
import app.videoview.ThVideoViewFragment;
import subtitle2.SubtitleSettingsHandler;
import vs.ThVideoPlayerUtils;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

/**
 * The player screen while its video plays on as audio: title, played time over a seek bar (a
 * bookmark bar, or a loop bar kept inside an A-B range), play-pause, previous and next, mute,
 * speed, repeat mode, the playlist, and a button back to the video. It follows the controller
 * through a BackgroundAudioPlayManager.
 */
public final class BackgroundPlaybackUi {
    public static final Logger LOG = new Logger("BackgroundPlaybackUi");

    public final ThVideoViewFragment<?> fragment;
    public final FrameLayout container;
    public final View rootView;
    public final TitleBar titleBar;
    public final RippleButtonView muteButton;
    public final BookmarkSeekBar bookmarkSeekBar;
    public final AbLoopSeekBar abLoopSeekBar;
    public final TextView positionText;
    public final TextView durationText;
    public final TextView seekTimeText;
    public final TextView speedText;
    public final ImageView playPauseButton;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final ImageView repeatButton;
    public final ImageView timerButton;
    public final ArrayList bookmarks = new ArrayList();
    @Nullable
    public BackgroundAudioPlayManager backgroundPlayManager;
    @Nullable
    public PlaySpeedPopupView playSpeedPopup;
    @Nullable
    public com.welvelix.thvideoplayer.ui.view.PlaylistPopupView playlistPopup;
    /**
     * -1 marks an unset bound; the loop range counts as set only when both bounds are zero or
     * more.
     */
    public long abLoopStart = -1L;
    public long abLoopEnd = -1L;
    public long duration;
    public long position;
    /**
     * Written together with position on each update, even while seeking.
     */
    public long lastPosition;
    /**
     * While true, updatePosition stores the position but leaves the text and bar alone, so
     * playback ticks do not move the bar under the user's finger.
     */
    public boolean seeking;
    public boolean paused;

    public BackgroundPlaybackUi(ThVideoViewFragment<?> fragment, FrameLayout container) {
        this.fragment = fragment;
        this.container = container;
        Context context = container.getContext();
        // Inflated with attachToRoot false and then added by hand, so rootView is the layout's own
        // root and not the container. The cast to BackgroundAudioView below relies on that root.
        rootView = LayoutInflater.from(context).inflate(R.layout.th_view_background_playback, container, false);
        container.addView(rootView);
        titleBar = rootView.findViewById(R.id.title_bar);
        muteButton = rootView.findViewById(R.id.btn_background_mute);
        bookmarkSeekBar = rootView.findViewById(R.id.seekbar_bookmark);
        abLoopSeekBar = rootView.findViewById(R.id.seekbar_background_ab_loop);
        positionText = rootView.findViewById(R.id.tv_background_position);
        durationText = rootView.findViewById(R.id.tv_background_duration);
        seekTimeText = rootView.findViewById(R.id.tv_background_seek_time);
        speedText = rootView.findViewById(R.id.tv_speed_text);
        playPauseButton = rootView.findViewById(R.id.iv_background_play_pause);
        previousButton = rootView.findViewById(R.id.iv_background_previous);
        nextButton = rootView.findViewById(R.id.iv_background_next);
        repeatButton = rootView.findViewById(R.id.iv_background_repeat);
        timerButton = rootView.findViewById(R.id.iv_background_timer);

        muteButton.setOnClickListener(new VolumeButtonListener(this, 0));
        repeatButton.setOnClickListener(new RepeatClickListener(this, 0));
        speedText.setOnClickListener(new PlaySpeedClickListener(this));
        timerButton.setOnClickListener(new PlayerMenuClickListener(this, 1));
        bookmarkSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        abLoopSeekBar.setOnSeekBarChangeListener(new SeekBarTouchListener(this));
        playPauseButton.setOnClickListener(v -> togglePlayPause());
        previousButton.setOnClickListener(v -> {
            VideoPlayerController controller = getController();
            if (controller != null) {
                controller.playPrevious();
            }
        });
        nextButton.setOnClickListener(v -> {
            VideoPlayerController controller = getController();
            if (controller != null) {
                controller.playNext();
            }
        });
        ((BackgroundAudioView) rootView).setCallback(new SubtitleSettingsHandler(new VideoPlayerHost(fragment)));

        TitleBar.ButtonItem playlistButton = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_playlist),
                new TitleBar.ButtonText(R.string.playlist), new PlaylistTitleBarListener(this));
        ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
        buttons.add(playlistButton);
        // The back arrow finishes the hosting activity, and does nothing if the fragment is no
        // longer attached to one.
        titleBar.getConfigure().setButtons(buttons).setLeftButton(R.drawable.th_ic_vector_arrow_back, v -> {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }).apply();
        // Window insets are passed to WindowInsetsPadder for this panel.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new WindowInsetsPadder(this));
    }

    /** Starts following the controller that plays in the background. */
    public void attach() {
        BackgroundAudioPlayManager manager = new BackgroundAudioPlayManager(fragment.requireContext());
        backgroundPlayManager = manager;
        // The manager gets this panel before it registers and syncs, so the first state it pushes
        // has a panel to update.
        manager.widgets = this;
        manager.registerCallback();
        manager.syncCurrentVideoState();
        // Run after the sync, so visibility follows the controller's inBackground flag as it is
        // now.
        updateVisibility();
    }

    /**
     * Stops following the controller and takes the panel off the screen. The manager stays, so a
     * return to the video can still end background play through it.
     */
    public void detach() {
        BackgroundAudioPlayManager manager = backgroundPlayManager;
        // If there is no manager, or its manager has no player, no callbacks are removed and only
        // the view is taken off the screen.
        VideoPlayerController controller = manager != null ? manager.player : null;
        if (controller != null) {
            controller.removeUiPageCallback(manager);
            controller.removePlaybackLifecycleCallback(manager);
        }
        container.removeView(rootView);
    }

    @Nullable
    public VideoPlayerController getController() {
        BackgroundAudioPlayManager manager = backgroundPlayManager;
        // The manager's player is used first. PlayerCache is the fallback before attach runs or
        // when the manager holds no player, and it may still give null.
        if (manager != null && manager.player != null) {
            return manager.player;
        }
        return PlayerCache.get().player;
    }

    public void togglePlayPause() {
        VideoPlayerController controller = getController();
        if (controller == null) {
            return;
        }
        // Only the Pause state resumes; any other state is paused.
        if (controller.playbackState == PlayState.Pause) {
            if (backgroundPlayManager != null) {
                // Called before resume so that resumed play goes on in the background.
                backgroundPlayManager.ensureBackgroundPlay();
            }
            controller.resumePlayback(true, false);
        } else {
            controller.pausePlayback(true, false);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void updatePlayPauseButton() {
        playPauseButton.setImageResource(paused ? R.drawable.ic_vector_play : R.drawable.ic_vector_pause);
    }

    public void updateDuration(long duration) {
        this.duration = duration;
        durationText.setText(VideoBottomBarView.formatTime(duration));
        // Both bars get the same maximum in seconds, so switching from one to the other keeps the
        // scale.
        int max = (int) ThVideoPlayerUtils.toSeconds(duration);
        bookmarkSeekBar.setMax(max);
        abLoopSeekBar.setMax(max);
    }

    public void updatePosition(long position, boolean fromUser) {
        this.position = position;
        lastPosition = position;
        if (seeking) {
            return;
        }
        positionText.setText(VideoBottomBarView.formatTime(position));
        ProgressBar bar = getProgressBar();
        // A duration of zero or less leaves the bar as it is. Otherwise the bar takes the position
        // as clamped seconds from ThVideoPlayerUtils, on the same scale as the maximum set in
        // updateDuration.
        if (bar != null && duration > 0) {
            bar.setProgress(ThVideoPlayerUtils.getClampedSeconds(position, duration));
        }
    }

    public void updateProgress(long position) {
        updatePosition(position, false);
    }

    /** The bar in use: the loop bar while an A-B range is set, the bookmark bar otherwise. */
    @Nullable
    public ProgressBar getProgressBar() {
        return abLoopStart >= 0 && abLoopEnd >= 0 ? abLoopSeekBar : bookmarkSeekBar;
    }

    public void refresh() {
        updatePlayPauseButton();
        updateIndicators();
    }

    public void updatePlaySpeed(float speed) {
        speedText.setText(PlaySpeed.fromValue(speed).label);
    }

    public void applyPlaySpeed(float speed) {
        updatePlaySpeed(speed);
    }

    public void updateRepeatMode() {
        VideoPlayerController controller = getController();
        // With no controller the list icon is shown, and the same icon covers any mode other than
        // RepeatSingle and RANDOM.
        RepeatMode mode = controller != null ? controller.repeatMode : RepeatMode.RepeatList;
        int icon;
        if (mode == RepeatMode.RepeatSingle) {
            icon = R.drawable.ic_vector_play_mode_single;
        } else if (mode == RepeatMode.RANDOM) {
            icon = R.drawable.ic_vector_play_mode_random;
        } else {
            icon = R.drawable.ic_vector_play_mode_list;
        }
        repeatButton.setImageResource(icon);
    }

    public void refreshState() {
        updateRepeatMode();
        updateButtons();
    }

    public void updateVideoIndex(int index, int count) {
        // Worked example: with index 0 and count 3, previous is disabled and next is enabled; with
        // index 2, next is disabled. With count 0, both are disabled.
        previousButton.setEnabled(index > 0);
        nextButton.setEnabled(index < count - 1);
    }

    /** Previous and next follow the playlist order, so random play can always move on. */
    public void updateButtons() {
        VideoPlayerController controller = getController();
        // With no controller or no playlist the buttons keep their current enabled state.
        if (controller == null || controller.playlist == null) {
            return;
        }
        previousButton.setEnabled(controller.playlist.hasPrevious());
        nextButton.setEnabled(controller.playlist.hasNext());
    }

    /** The timer button is lit while a sleep timer runs. */
    public void updateControls() {
        VideoPlayerController controller = getController();
        // The timer counts as on when sleepTimerDuration is exactly 0, or when it is positive and
        // sleepTimerTime is still later than the current time. A negative duration leaves it off.
        boolean timerOn = controller != null && (controller.sleepTimerDuration == 0
                || (controller.sleepTimerDuration > 0 && controller.sleepTimerTime > System.currentTimeMillis()));
        timerButton.setSelected(timerOn);
    }

    /** The loop bar shows the A-B range; the bookmark bar shows the bookmarks. */
    public void updateIndicators() {
        boolean loop = abLoopStart >= 0 && abLoopEnd >= 0;
        abLoopSeekBar.setVisibility(loop ? View.VISIBLE : View.GONE);
        bookmarkSeekBar.setVisibility(loop ? View.GONE : View.VISIBLE);
    }

    public void updateVisibility() {
        VideoPlayerController controller = getController();
        // The panel is shown only while the controller reports inBackground; with no controller it
        // is hidden.
        rootView.setVisibility(controller != null && controller.inBackground ? View.VISIBLE : View.GONE);
    }

    public void updateSeekPreview(long position) {
        // Only the time text changes here; the bar and position fields stay as they are.
        positionText.setText(VideoBottomBarView.formatTime(position));
    }

    public void showSeekTime(long position, long duration) {
        seekTimeText.setText(VideoBottomBarView.formatTime(position) + " / " + VideoBottomBarView.formatTime(duration));
        seekTimeText.setVisibility(View.VISIBLE);
    }

    public void finishSeekPreview() {
        seekTimeText.setVisibility(View.GONE);
    }

    public void handleSheetDismissed() {
        // Closing a sheet may change the sleep timer, so the timer button is checked again.
        updateControls();
    }
}
