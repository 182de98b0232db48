/*
 * Binds the floating window's buttons to the VideoPlayerController reached through ref, and keeps
 * their visibility in step with the player: play or pause follows the play state, previous and
 * next follow the playlist position, and mute or unmute follows the music stream volume. setup
 * must run after ref is set, because it copies ref into callback for the click handlers and
 * registers this object as the VolumeManager observer, so volume changes refresh the mute pair.
 * Shown controls hide again on a main-thread timer.
 */
package app.floating;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.thvideoplayer.ui.view.FloatingCoverView;

import app.cast.CastingAdapter;
import app.model.PlayState;
import app.module.Logger;
import app.player.VideoPlayerController;
import app.player.ui.FloatingWindowView;
import app.receiver2.VolumeChangeReceiver;
import app.util2.DensityUtil;
import app.volume.VolumeManager;
import com.belrivia.ng.sdk.views.ManageTabClickListener;
import com.belrivia.ng.sdk.views.MiscClickListener;
import com.belrivia.ng.sdk.views.MultiActionClickListener;
import com.belrivia.ng.sdk.views.ToolbarClickListener;
import com.moloco.sdk.internal.publisher.nativead.ui.ClickListener;
import playback.SizeClass;

import social.media.downloader.video.picture.saver.R;

/**
 * The controls of the floating window: play and pause, previous and next, 10 seconds back and
 * forward, mute, size, back to the full-screen player and close, over a progress bar. The A-B loop
 * points of the video it plays are kept here. Taps show the controls for a few seconds.
 */
public final class ABLoopController implements VolumeManager.VolumeChangeListener {
    public static final Logger LOG = new Logger("ABLoopController");

    public final Context context;
    public final FloatingWindowView window;
    /**
     * Uses the main looper, so the hide timer runs on the UI thread whatever thread calls
     * showControls.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public FloatingVideoPlayManagerImpl.Ref ref;
    /** The same handle under the name the window's click dispatchers read. */
    @Nullable
    public FloatingVideoPlayManagerImpl.Ref callback;
    public final VolumeChangeReceiver volumeReceiver = VolumeChangeReceiver.getInstance();
    public long pointA = -1L;
    public long pointB = -1L;
    public long duration;
    public long position;
    /**
     * Tracks what showControls last set; it starts true, so the first tap on the cover hides the
     * controls.
     */
    public boolean controlsShown = true;
    public final View controlsView;
    public final View loadingView;
    public final HorizontalProgressBar progressBar;
    public final ImageButton playButton;
    public final ImageButton pauseButton;
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final ImageButton forwardButton;
    public final ImageButton backwardButton;
    public final ImageButton muteButton;
    public final ImageButton unmuteButton;
    public final ImageButton closeButton;
    public final ImageButton fullScreenButton;
    public final ImageButton enlargeButton;
    public final ImageButton shrinkButton;
    /**
     * One shared Runnable instance, so removeCallbacks in showControls can find and cancel the
     * pending hide.
     */
    public final Runnable hideControls = () -> showControls(false);

    /**
     * Only looks the views up by id; no listener is attached until setup runs.
     */
    public ABLoopController(Context context, FloatingWindowView window) {
        this.context = context;
        this.window = window;
        controlsView = window.findViewById(R.id.fw_rl_controls);
        loadingView = window.findViewById(R.id.fw_pb_loading);
        progressBar = window.findViewById(R.id.fw_progress_bar);
        playButton = window.findViewById(R.id.fw_btn_play);
        pauseButton = window.findViewById(R.id.fw_btn_pause);
        previousButton = window.findViewById(R.id.fw_btn_previous);
        nextButton = window.findViewById(R.id.fw_btn_next);
        forwardButton = window.findViewById(R.id.fw_btn_forward);
        backwardButton = window.findViewById(R.id.fw_btn_backward);
        muteButton = window.findViewById(R.id.fw_btn_mute);
        unmuteButton = window.findViewById(R.id.fw_btn_unmute);
        closeButton = window.findViewById(R.id.fw_btn_close);
        fullScreenButton = window.findViewById(R.id.fw_btn_full_screen);
        enlargeButton = window.findViewById(R.id.fw_btn_enlarge);
        shrinkButton = window.findViewById(R.id.fw_btn_shrink);
    }

    /** Wires the buttons and the volume watch; the window calls it once its manager is set. */
    public void setup() {
        // The click handlers receive this controller and read callback, so it must be copied from
        // ref before any of them can fire; a null ref leaves both null.
        callback = ref;
        nextButton.setOnClickListener(new FloatingClickHandler(this, 0));
        forwardButton.setOnClickListener(new FloatingActionClickHandler(this, 0));
        backwardButton.setOnClickListener(new FloatingBackwardClickHandler(this, 0));
        unmuteButton.setOnClickListener(new FloatingMuteClickHandler(this, 0));
        enlargeButton.setOnClickListener(new FloatingEnlargeClickListener(this, shrinkButton, enlargeButton,
                closeButton, fullScreenButton, playButton, pauseButton));
        shrinkButton.setOnClickListener(new FloatingShrinkClickListener(this, enlargeButton, shrinkButton,
                closeButton, fullScreenButton, playButton, pauseButton));
        // Previous is the only button handled inline: without a player it does nothing, but it
        // still restarts the hide timer.
        previousButton.setOnClickListener(v -> {
            VideoPlayerController player = getPlayer();
            if (player != null) {
                player.playPrevious();
            }
            showControls(true);
        });
        playButton.setOnClickListener(new MiscClickListener(this, 1));
        pauseButton.setOnClickListener(new ManageTabClickListener(this, 1));
        muteButton.setOnClickListener(new MultiActionClickListener(this, 1));
        closeButton.setOnClickListener(new ToolbarClickListener(this, 1));
        fullScreenButton.setOnClickListener(new ClickListener(this, 1));
        FloatingCoverView cover = window.findViewById(R.id.fw_cover);
        // The cover is optional; when present, a tap on it toggles the controls and restarts the
        // timer when showing them.
        if (cover != null) {
            cover.setActionListener(new FloatingCoverListener(this));
            cover.setOnClickListener(v -> showControls(!controlsShown));
        }
        // Replaces any earlier observer, so only the controller set up most recently hears volume
        // changes.
        VolumeManager.getInstance().observer = this;
        // Sets the mute pair once now, since no volume change may arrive for a while.
        refreshMuteButtons();
    }

    @Nullable
    public VideoPlayerController getPlayer() {
        // Null until ref is set, and every caller here checks for null before using the player.
        return ref != null ? ref.getOuter().player : null;
    }

    /** Shows the playlist position and the loop of the video now playing. */
    public void refresh() {
        // Without a player, both navigation buttons turn invisible because the count is 0, and the
        // play state is left as it was.
        updateNavigationButtons();
        VideoPlayerController player = getPlayer();
        if (player != null) {
            updatePlayState(player.playbackState);
        }
        refreshMuteButtons();
    }

    public void updatePlayState(PlayState state) {
        // Buffering counts as playing, so the pause button stays while the stream catches up; the
        // spinner shows only for Loading.
        boolean playing = state == PlayState.Playing || state == PlayState.Buffering;
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == PlayState.Loading ? View.VISIBLE : View.GONE);
    }

    /** Previous and next are offered only where the playlist has an item on that side. */
    public void updateNavigationButtons() {
        VideoPlayerController player = getPlayer();
        CastingAdapter adapter = player != null ? player.adapter : null;
        // A button needs both more than one adapter item and a playlist neighbor on that side; for
        // example, a one-item adapter hides both buttons even if the playlist reports a next item.
        int count = adapter != null ? adapter.getCount() : 0;
        boolean hasPrevious = player != null && player.playlist != null && player.playlist.hasPrevious();
        boolean hasNext = player != null && player.playlist != null && player.playlist.hasNext();
        // INVISIBLE rather than GONE keeps the hidden button's space, so the other controls do not
        // shift.
        previousButton.setVisibility(count > 1 && hasPrevious ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(count > 1 && hasNext ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shown controls hide again after 3 seconds. */
    public void showControls(boolean show) {
        controlsShown = show;
        controlsView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Cancels any pending hide first, so repeated showing moves the 3-second deadline forward
        // instead of stacking timers, and hiding cancels it outright.
        handler.removeCallbacks(hideControls);
        if (show) {
            handler.postDelayed(hideControls, 3000L);
        }
    }

    public void refreshMuteButtons() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Muted means the music stream is at volume 0; a missing AudioManager counts as not muted
        // and shows the mute button.
        boolean muted = audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        muteButton.setVisibility(muted ? View.GONE : View.VISIBLE);
        unmuteButton.setVisibility(muted ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVolumeChanged() {
        refreshMuteButtons();
    }

    /** Buttons grow with the window: 24, 32 and 40 dp for the small, medium and large window. */
    public void resizeButton(ImageButton button, SizeClass sizeClass) {
        // Any size class other than Large or Small, including null, gets the medium 32 dp.
        int dp = sizeClass == SizeClass.Large ? 40 : sizeClass == SizeClass.Small ? 24 : 32;
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // Width and height get the same value, so the button stays square at every size.
        params.width = DensityUtil.dpToPx(dp);
        params.height = DensityUtil.dpToPx(dp);
        // Setting the params again is what makes the view lay out at its new size.
        button.setLayoutParams(params);
    }
}
