/*
 * Plays a list of media items from a CastingAdapter on either a local player or a cast remote
 * player. sourceType chooses which one getCurrentPlayer returns. playIndex bumps loadGeneration
 * and starts a LoadVideoTask. That task resolves the item Uri in the background, then on the main
 * thread hands it to the current player along with the stored resume position. Results from
 * superseded loads are dropped. While playing, a one-second Timer posts ticks to mainHandler.
 * updateStateFromVideoPlayer polls the player, maps what it reports onto updatePlaybackState,
 * saves progress per file path and notifies every uiCallbacks listener. Completion, repeat modes,
 * the sleep timer, volume muting, source switching and destroy all work on the same shared public
 * fields.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.cast.CastingAdapter;
import app.eventbus.EventBus;
import app.module.AppContext;
import app.module.AsyncTaskHelper;
import app.module.Logger;
import app.model.PlayMode2;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import app.player.ui.VideoPlayerApi;
import app.prefs.PreferenceStore;
import app.progress.PlayProgressTags;
import app.settings.AppPreferences;
import app.task.BackgroundAsyncTask;
import app.util2.StreamUtils;
import app.video.CastRemoteVideoPlayer;
import app.video.PlayerControl;
import app.video.BackgroundAudioPlayInfoUpdateEvent;
import app.video.PlaylistOrder;
import app.video.SeekResultCallback;
import app.video.LocalVideoPlayer;
import subtitle2.SubtitleController;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import social.media.downloader.video.picture.saver.R;

/**
 * Every call into a PlayerListener is wrapped in its own try/catch, so one listener that throws is
 * logged and the remaining listeners are still called.
 */
public final class VideoPlayerController {


    /**
     * Static, so the nested LoadVideoTask logs through the same logger without holding a
     * controller.
     */
    public static final Logger LOG = new Logger("VideoPlayerController");

    // Context for lightweight operations (SP, Broadcast, SystemService) — never holds Activity
    public final Context appContext;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the controller; sleep-timer runnables and progress ticks run there.
     */
    public final Handler mainHandler;
    public final AudioManager audioManager;

    /**
     * Volume captured by muteVolume just before muting; 0 means nothing usable was saved, and
     * restoreVolume then falls back to 40% of the maximum.
     */
    public int savedVolume = 0;
    /**
     * getCurrentPlayer returns localPlayer for Local and remotePlayer for any other value, so
     * changing this field changes which player every command reaches.
     */
    public PlayMode2 sourceType = PlayMode2.Local;
    /**
     * Last state stored by updatePlaybackState; a Completed value here stops the background
     * backward-jump correction and the background auto-resume in updateStateFromVideoPlayer.
     */
    public PlayState playbackState = PlayState.Unknown;
    /**
     * Read by onPlaybackCompleted to choose the next item; setRepeatMode also copies it into
     * playlist.
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList;
    /**
     * Copy-on-write lists, so a listener may add or remove itself during a notification loop; the
     * loop keeps iterating the snapshot taken when it began.
     */
    public final CopyOnWriteArrayList<PlayerListener> uiCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Lifecycle callbacks are asked whether the view is paused, are asked to seek when remote
     * playback fails, and are told to pause, resume or update progress.
     */
    public final CopyOnWriteArrayList<PlaybackControls> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    @Nullable
    public LocalVideoPlayer localPlayer;
    @Nullable
    public CastRemoteVideoPlayer remotePlayer;
    @Nullable
    public CastingAdapter adapter;
    @Nullable
    public PlaylistOrder playlist;
    /**
     * May point outside the adapter range, because playIndex does not validate it, so each reader
     * checks 0 <= index < getCount() before use.
     */
    public int currentIndex = 0;
    /**
     * Load generation for the index selected by playIndex(); used to skip stale load results.
     */
    public int loadGeneration;
    /**
     * Position in milliseconds from the last poll or seek; destroy saves it, and the background
     * backward-jump correction compares against it.
     */
    public long lastPosition = 0;
    /**
     * Compared against the new duration on each poll to detect the first positive duration while
     * in background.
     */
    public long lastDuration = 0;
    @Nullable
    public String currentName = null;
    @Nullable
    public Uri currentUri = null;
    /**
     * Wall-clock time of the last notification broadcast; updateBackgroundNotification sends at
     * most one per 1000 ms.
     */
    public long lastBroadcastTime;
    /**
     * Null whenever polling is stopped; startProgressTimer returns early when it is set, so at
     * most one timer runs.
     */
    public Timer progressTimer;
    /**
     * Absolute wall-clock trigger time of the sleep timer, or -1 when none is scheduled.
     */
    public long sleepTimerTime = -1;
    /**
     * Value in minutes, or -1 when unset; a value of 0 makes onPlaybackCompleted fire the sleep
     * timer instead of advancing to the next item.
     */
    public int sleepTimerDuration = -1;
    /**
     * Always the same instance, so removeCallbacks can cancel any earlier post before a new one is
     * scheduled.
     */
    public final DispatchRunnable sleepTimerRunnable = new DispatchRunnable(this, 0);
    /**
     * Both values are reset to -1 by resetSeekState whenever playIndex switches to a different
     * index.
     */
    public long pendingStartPosition = -1;
    public long pendingEndPosition = -1;
    /**
     * Enables the background-only rules in updateStateFromVideoPlayer: backward-jump smoothing,
     * end-of-item stall detection and auto-resume. It also makes shouldStayPaused return false.
     */
    public boolean inBackground;
    public boolean isAudio;
    @Nullable
    public SubtitleController castManager;
    /**
     * When true, updatePlaybackState notifies listeners of state changes only once, on the first
     * change to Pause, tracked by pauseNotified.
     */
    public boolean skipPauseNotify;
    /**
     * Cleared by releasePlayer and resumePlayback, so anything stored here does not outlive a
     * release or resume.
     */
    public Runnable pendingCallback;
    /**
     * Set once by destroy and never cleared; most public entry points return early once it is
     * true.
     */
    public boolean destroyed;
    /**
     * Reset to 0 whenever setSourceType switches players.
     */
    public int resumeFlag;
    /**
     * Latched to true after the single Pause notification allowed while skipPauseNotify is set.
     */
    public boolean pauseNotified;
    @Nullable
    public Bundle savedState;
    /**
     * Together with stuckCount, detects a background item whose position stops advancing within 5
     * s of its end.
     */
    public long stuckPosition = -1;
    public int stuckCount = 0;
    /**
     * Recorded by pausePlayback. A Pause seen by a poll without this flag is treated as transient:
     * it becomes Buffering in the foreground or an auto-resume in the background.
     */
    public boolean userPaused;
    public PlayState pendingState;

    /**
     * One instance is handed to both players by attachPlayers, so local and remote players report
     * start, error and pause queries through the same code.
     */
    public final PlaybackListener playbackListener = new PlaybackListener() {
        // Returns false in background without asking anyone. Otherwise the loop stops at the first
        // non-null lifecycle callback whose isPaused is true and returns true. An empty list, or
        // no paused callback, returns false.
        @Override
        public boolean shouldStayPaused() {
            if (inBackground) {
                return false;
            }
            Iterator iterator = lifecycleCallbacks.iterator();
            PlaybackControls cb;
            boolean paused;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                cb = (PlaybackControls) iterator.next();
                paused = cb != null && cb.isPaused();
            } while (!paused);
            LOG.info("isViewPaused: true (PlaybackControls) from " + cb.getClass().getName());
            return true;
        }

        @Override
        public void onPlaybackStarted() {
            Context ctx = appContext;
            int startPosition = 0;
            boolean enabled = AppPreferences.store.getBoolean(ctx, "auto_play_last_position_enabled", true);
            if (enabled && adapter != null) {
                int idx = currentIndex;
                if (idx >= 0 && idx < adapter.getCount()) {
                    String path = adapter.getPath(currentIndex);
                    if (TextUtils.isEmpty(path) && adapter.getUri(currentIndex) != null) {
                        path = adapter.getUri(currentIndex).getPath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        int pos = PlayProgressTags.progressTag.getInt(ctx, 0, path);
                        if (pos > 0) {
                            startPosition = pos;
                        }
                    }
                }
            }
            onVideoStartPlaying(startPosition > 0);
        }

        @Override
        public void onPlayerError(int index) {
            if (sourceType == PlayMode2.Remote) {
                Iterator iterator = lifecycleCallbacks.iterator();
                PlaybackControls cb;
                do {
                    // This inner loop only runs once the iterator is exhausted, which means no
                    // callback accepted the index; it is the exit path to the Local fallback.
                    while (!iterator.hasNext()) {
                        Toast.makeText(appContext, appContext.getString(R.string.message_play_on_tv_failed), Toast.LENGTH_SHORT).show();
                        setSourceType(PlayMode2.Local);
                        return;
                    }
                    cb = (PlaybackControls) iterator.next();
                } while (cb == null || !cb.seekTo(index));
            } else {
                stopProgressTimer();
                if (!uiCallbacks.isEmpty()) {
                    for (PlayerListener l : uiCallbacks) {
                        if (l != null) {
                            try {
                                l.onIndexChanged(currentIndex, index);
                            } catch (Exception e) {
                                LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Must run on a thread with a Looper, because mainHandler is created here from the current
     * thread.
     */
    public VideoPlayerController(Context context) {
        new HashMap<>();
        // The application context is stored, so broadcasts, preferences and services never keep a
        // caller's Activity alive.
        appContext = context.getApplicationContext();
        mainHandler = new Handler();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void postStateEvent() {
        EventBus.getDefault().post(new BackgroundAudioPlayInfoUpdateEvent());
    }

    /**
     * setPackage limits delivery to receivers in this app's own package; any failure to send is
     * logged and not rethrown.
     */
    public void sendNotificationUpdateBroadcast() {
        Context ctx = appContext;
        try {
            Intent intent = new Intent("update_video_background_notification");
            intent.setPackage(ctx.getPackageName());
            ctx.sendBroadcast(intent);
        } catch (Exception e) {
            LOG.error("sendBackgroundNotificationUpdateBroadcast failed", e);
        }
    }

    /**
     * With the same adapter, only the playlist is resynced. An out-of-range currentIndex is
     * clamped to 0 for the playlist but left as is in the field; for example, with count 5 and
     * currentIndex 7, playlist.index becomes 0. A different adapter closes the old one quietly and
     * resets index, position, duration, name and Uri; the playlist is resized at the next
     * playIndex.
     */
    public void setAdapter(@Nullable CastingAdapter adapter) {
        CastingAdapter existing = this.adapter;
        if (existing == adapter) {
            if (adapter != null && playlist != null) {
                int count = adapter.getCount();
                if (count > 0) {
                    int safe = (currentIndex >= 0 && currentIndex < count) ? currentIndex : 0;
                    int size = count;
                    playlist.index = safe;
                    playlist.setSize(size);
                }
            }
            return;
        }
        if (existing != null) {
            StreamUtils.closeQuietly(existing);
        }
        currentIndex = 0;
        lastPosition = 0;
        lastDuration = 0;
        currentName = null;
        currentUri = null;
        this.adapter = adapter;
    }

    /**
     * Affects only the local player: it tells the video view whether it is in background and
     * switches audio-only mode for the current item. The inBackground field itself is not changed
     * here.
     */
    public void setBackgroundMode(boolean background) {
        if (sourceType == PlayMode2.Local) {
            LocalVideoPlayer vp = localPlayer;
            if (vp != null) {
                View view = vp.videoView;
                if (view == null) {
                    LocalVideoPlayer.log.info("VideoView not created");
                } else {
                    ((VideoPlayerApi) view).setIsBackground(background);
                }
                if (adapter != null && currentIndex >= 0 && currentIndex < adapter.getCount()) {
                    boolean isAudio = adapter.isAudio(currentIndex);
                    localPlayer.setAudioOnly(isAudio);
                }
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public void onPlaySpeedChanged(PlaySpeed speed) {
        PreferenceStore preferenceStore = AppPreferences.store;
        Context ctx = appContext;
        int speedCode = speed.code;
        preferenceStore.putInt(ctx, speedCode, "play_speed");

        PlayerControl p = getCurrentPlayer();
        if (p != null) {
            p.setPlaySpeed(speed.value);
        }

        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onPlaySpeedChanged(speed);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Only records the minutes value and schedules nothing; listeners are notified through
     * onRelease, the same hook every sleep-timer change in this class uses.
     */
    public void setSleepTimerDuration(int minutes) {
        String msg = "setSleepTimerDuration: " + sleepTimerDuration + " -> " + minutes;
        LOG.info(msg);
        sleepTimerDuration = minutes;
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onRelease();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Any pending post is removed first, so at most one trigger is queued. A value of 0 or less
     * clears the timer. Otherwise the wall-clock delay is converted into a Handler delay: a
     * trigger 600000 ms ahead is posted with 600000 ms delay, and a time already past runs on the
     * next loop.
     */
    public void setSleepTimerTriggerAtMillis(long triggerAtMillis) {
        String msg = "setSleepTimerTriggerAtMillis: newTime=" + triggerAtMillis + ", old=" + sleepTimerTime;
        LOG.info(msg);
        Handler handler = mainHandler;
        handler.removeCallbacks(sleepTimerRunnable);
        sleepTimerTime = triggerAtMillis;
        if (triggerAtMillis <= 0) {
            sleepTimerTime = -1;
            if (!uiCallbacks.isEmpty()) {
                for (PlayerListener l : uiCallbacks) {
                    if (l != null) {
                        try {
                            l.onRelease();
                        } catch (Exception e) {
                            LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
            return;
        }
        long delayMs = triggerAtMillis - System.currentTimeMillis();
        if (delayMs > 0) {
            handler.postDelayed(sleepTimerRunnable, delayMs);
        } else {
            handler.post(sleepTimerRunnable);
        }
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onRelease();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * reshuffle(false) rebuilds the playlist order for the new mode before listeners hear of the
     * change.
     */
    public void setRepeatMode(RepeatMode mode) {
        repeatMode = mode;
        PlaylistOrder pl = playlist;
        if (pl != null) {
            pl.mode = mode;
            pl.reshuffle(false);
        }

        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onRepeatModeChanged(mode);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Local Buffering is stored as Playing. Completed always goes to onPlaybackCompleted, even
     * when repeated. On a real change, Playing starts polling. A local non-playing state stops
     * polling. Remote Pause or Loading leave polling on. Remote Error tries seekTo(0) on the
     * callbacks, then falls back to Local with a toast, and listeners are not notified.
     */
    public void updatePlaybackState(PlayState playState, boolean autoNext) {
        if (destroyed) return;
        boolean suppressBuffering = false;
        // Local buffering is reported as Playing
        if (playState == PlayState.Buffering && sourceType == PlayMode2.Local) {
            suppressBuffering = true;
            playState = PlayState.Playing;
        }
        PlayState previousState = playbackState;
        playbackState = playState;
        if (playState == PlayState.Completed) {
            onPlaybackCompleted();
            return;
        }
        if (previousState != playState) {
            // Example: a local item goes from Loading to Buffering. It is stored as Playing with
            // suppressBuffering true and previous state Loading, so the timer is not started here;
            // onVideoStartPlaying starts it once the item really begins.
            if (playState == PlayState.Playing || playState == PlayState.Buffering) {
                // Skip the restart when coalesced buffering follows Loading
                if (!suppressBuffering || previousState != PlayState.Loading) {
                    startProgressTimer();
                }
            } else if (sourceType == PlayMode2.Local) {
                stopProgressTimer();
            } else if (playState == PlayState.Error) {
                Iterator it = lifecycleCallbacks.iterator();
                PlaybackControls plc;
                do {
                    if (!it.hasNext()) {
                        Toast.makeText(appContext, appContext.getString(R.string.message_play_on_tv_failed), Toast.LENGTH_SHORT).show();
                        setSourceType(PlayMode2.Local);
                        return;
                    }
                    plc = (PlaybackControls) it.next();
                } while (plc == null || !plc.seekTo(0));
                return;
            }
            // With skipPauseNotify set, listeners hear only the first change to Pause and every
            // other change is silent; without it, every change is forwarded.
            if (skipPauseNotify) {
                if (!pauseNotified && playbackState == PlayState.Pause) {
                    pauseNotified = true;
                    if (!uiCallbacks.isEmpty()) {
                        for (PlayerListener l : uiCallbacks) {
                            if (l != null) {
                                try {
                                    l.onStateChanged(playbackState, autoNext);
                                } catch (Exception e) {
                                    LOG.error("Error in UIPageCallback", e);
                                }
                            }
                        }
                    }
                }
            } else if (playbackState != PlayState.Buffering || !skipPauseNotify) {
                if (!uiCallbacks.isEmpty()) {
                    for (PlayerListener l : uiCallbacks) {
                        if (l != null) {
                            try {
                                l.onStateChanged(playbackState, autoNext);
                            } catch (Exception e) {
                                LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                }
            }
        } else if (playState == PlayState.Buffering && !skipPauseNotify) {
            if (!uiCallbacks.isEmpty()) {
                for (PlayerListener l : uiCallbacks) {
                    if (l != null) {
                        try {
                            l.onStateChanged(playbackState, autoNext);
                        } catch (Exception e) {
                            LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Idempotent while a timer exists. Each start creates a new Timer thread that fires at once
     * and then every 1000 ms.
     */
    public void startProgressTimer() {
        if (progressTimer != null) {
            return;
        }
        Timer timer = new Timer();
        progressTimer = timer;
        timer.schedule(new DelayedUpdate(), 0, 1000);
    }

    /** The progress timer's tick: it brings the controller's state up to date on the main thread. */
    public final class DelayedUpdate extends TimerTask {
        public final VideoPlayerController owner = VideoPlayerController.this;

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the work is handed to
            // mainHandler instead of touching players or views here.
            mainHandler.post(new DeferredAction(this, 0));
        }
    }

    /**
     * cancel() stops future ticks, but a DeferredAction already posted to mainHandler can still
     * run once after this.
     */
    public void stopProgressTimer() {
        Timer timer = progressTimer;
        if (timer != null) {
            timer.cancel();
            progressTimer = null;
        }
    }

    /**
     * The order matters. The old player is released and hidden while sourceType still points at
     * it. Then the type switches, listeners are told, and the new player is shown and reloads
     * currentIndex. A destroyed controller, the same mode or a missing new player each make this
     * do less, down to nothing.
     */
    public void setSourceType(PlayMode2 mode) {
        if (destroyed) return;
        if (sourceType == mode) return;
        releasePlayer();
        PlayerControl current = getCurrentPlayer();
        if (current != null) {
            current.hide();
        }
        sourceType = mode;
        resumeFlag = 0;
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onTrackChanged(mode);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
        PlayerControl newPlayer = getCurrentPlayer();
        if (newPlayer != null) {
            newPlayer.show();
            playIndex(currentIndex);
        }
    }

    /**
     * Restores the volume on stream 3. Example: with nothing saved and a maximum of 15, the volume
     * becomes (int)(15 * 0.4f) = 6.
     */
    public void restoreVolume() {
        int target = savedVolume;
        AudioManager am = audioManager;
        if (target != 0) {
            am.setStreamVolume(3, target, 0);
        } else {
            am.setStreamVolume(3, (int) (am.getStreamMaxVolume(3) * 0.4f), 0);
        }
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onCompletionChanged(false);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Runs on each progress tick. A remote player is queried asynchronously, and each answer goes
     * to its own callback object. A local player is read synchronously and then goes through stall
     * detection, state mapping and the save and notify steps below.
     */
    public void updateStateFromVideoPlayer() {
        PlayerControl playerControl;
        if (destroyed || (playerControl = getCurrentPlayer()) == null) return;
        if (!(playerControl instanceof LocalVideoPlayer videoPlayer)) {
            playerControl.getStateAsync(new CastBrowserHandler(this));
            playerControl.getDurationAsync(new CallbackDispatcher(this, 0));
            playerControl.getPositionAsync(new PositionCallback(this));
            playerControl.getBufferedPosition(new SeekCallback(this));
            return;
        }

        long duration = videoPlayer.getDurationMs();
        long position = videoPlayer.getPosition2();
        int bufferPercent = videoPlayer.getBufferPercent2();
        boolean isPlaying = videoPlayer.isPlaying2();
        // In background, ignore a small backward jump of the reported position
        if (this.inBackground && playbackState != PlayState.Completed && position < lastPosition && lastPosition - position <= 2000) {
            position = lastPosition;
        }
        // The timer polls once per second, so three equal readings inside the last 5 s mean about
        // three seconds without progress. Example: duration 100000 and position 96000 on three
        // ticks gives counts 1, 2 and 3, and the item is then treated as completed.
        if (inBackground && duration > 0 && position >= duration - 5000) {
            if (position == stuckPosition) {
                stuckCount++;
                if (stuckCount >= 3) {
                    String msg = "updateStateFromVideoPlayer: background near end, position unchanged 3s, treating as completed";
                    stuckPosition = -1;
                    stuckCount = 0;
                    LOG.info(msg);
                    onPlaybackCompleted();
                    return;
                }
            } else {
                stuckPosition = position;
                stuckCount = 1;
            }
        } else {
            // Leaving the near-end zone resets the count, but stuckPosition is kept unless the
            // position is clearly before the end or the duration is unknown.
            stuckCount = 0;
            if (duration <= 0 || position < duration - 5000) {
                stuckPosition = -1;
            }
        }
        boolean isSurfaceReady = videoPlayer.videoView != null && ((VideoPlayerApi) videoPlayer.videoView).isPrepared();
        // Playing if the engine reports playing; otherwise Buffering when the view is prepared,
        // and Pause when it is not.
        PlayState mappedState = isPlaying ? PlayState.Playing : (isSurfaceReady ? PlayState.Buffering : PlayState.Pause);
        // While a local item is opening, a transient pause is reported as Buffering
        if (sourceType == PlayMode2.Local && !inBackground && mappedState == PlayState.Pause && !userPaused) {
            PlayState engineState = videoPlayer.state;
            if (playbackState == PlayState.Loading || playbackState == PlayState.Buffering
                    || engineState == PlayState.Loading || engineState == PlayState.Buffering) {
                LOG.info("updateStateFromVideoPlayer: coalesce transient pause to Buffering during local open");
                mappedState = PlayState.Buffering;
            }
        }
        // In background, a pause the user did not request is undone at once and reported as
        // Buffering instead of Pause.
        if (inBackground && mappedState == PlayState.Pause && !userPaused && playbackState != PlayState.Completed) {
            LOG.info("updateStateFromVideoPlayer: background non-user pause detected, auto resume");
            resumePlayback(false, false);
            mappedState = PlayState.Buffering;
        }
        updatePlaybackState(mappedState, false);
        // The old duration is captured before it is overwritten, so the first change from 0 to a
        // positive duration can be detected.
        long oldDuration = lastDuration;
        lastDuration = duration;
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onDurationChanged(duration);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
        // Post a state event once the first positive duration arrives in background
        if (this.inBackground && oldDuration <= 0 && duration > 0) {
            postStateEvent();
        }
        if (playbackState != PlayState.Completed) {
            lastPosition = position;
            // A zero position is saved only when the duration is known and neither the mapped
            // state nor the engine state is Loading or Buffering, so an item still opening does
            // not replace its stored resume point with 0.
            if (position == 0) {
                // Do not save a zero position while the player is still loading or buffering
                if (duration > 0 && mappedState != PlayState.Buffering) {
                    PlayState vpState = videoPlayer.state;
                    if (vpState != PlayState.Loading && vpState != PlayState.Buffering) {
                        savePlayingPosition(currentIndex, position);
                    }
                }
            } else {
                savePlayingPosition(currentIndex, position);
            }
            if (!uiCallbacks.isEmpty()) {
                for (PlayerListener l : uiCallbacks) {
                    if (l != null) {
                        try {
                            l.onPositionChanged(position, false);
                        } catch (Exception e) {
                            LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
        }
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        // Converts the percentage into milliseconds: 50 percent of 120000 gives
                        // 60000; the int cast truncates any fraction.
                        l.onBufferChanged((int) ((bufferPercent / 100.0) * duration));
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
        updateBackgroundNotification();
    }

    /*****************************************registerCallback********************************************************/

    public void addPlaybackLifecycleCallback(@Nullable PlaybackControls callback) {
        // Null is ignored, and a callback already present by equals is not added twice.
        if (callback != null) {
            if (!lifecycleCallbacks.contains(callback)) {
                lifecycleCallbacks.add(callback);
                String msg = "addPlaybackLifecycleCallback: Callback added, total=" + lifecycleCallbacks.size();
                LOG.info(msg);
            }
        }
    }

    /**
     * Null is ignored, and a listener already present by equals is not added twice.
     */
    public void addUiPageCallback(@Nullable PlayerListener listener) {
        if (listener != null) {
            if (!uiCallbacks.contains(listener)) {
                uiCallbacks.add(listener);
                String msg = "addUIPageCallback: Callback added, total=" + uiCallbacks.size();
                LOG.info(msg);
            }
        }
    }

    /**
     * Removes any queued trigger, clears both the time and the duration, and tells listeners
     * through onRelease.
     */
    public void cancelSleepTimer() {
        mainHandler.removeCallbacks(sleepTimerRunnable);
        sleepTimerTime = -1;
        sleepTimerDuration = -1;
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onRelease();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    public void resetSeekState() {
        pendingStartPosition = -1;
        pendingEndPosition = -1;
    }

    /**
     * destroyed is set first, so playIndex results, polls and state updates arriving later return
     * early. The position is saved while the adapter still exists. The background service is
     * stopped, and the player is paused and released before the adapter is closed. Listeners are
     * cleared last, after cancelSleepTimer has already notified them. A second call only logs a
     * warning.
     */
    public void destroy() {
        if (!destroyed) {
            LOG.info("destroy: Starting destroy process");
            destroyed = true;
            stopProgressTimer();
            cancelSleepTimer();
            if (adapter != null) {
                int idx = currentIndex;
                if (idx >= 0 && idx < adapter.getCount()) {
                    savePlayingPosition(currentIndex, lastPosition);
                }
            }
            if (inBackground) {
                LOG.info("destroy: Stopping background playback");
                inBackground = false;
                Context ctx = appContext;
                if (ctx != null) {
                    try {
                        ctx.stopService(new Intent(ctx, VideoBackgroundPlayService.class));
                        LOG.info("destroy: Background service stopped");
                    } catch (Exception e) {
                        LOG.error("destroy: Error stopping background service", e);
                    }
                }
            }
            PlayerControl playerControl = getCurrentPlayer();
            if (playerControl != null) {
                try {
                    LOG.info("destroy: Pausing player");
                    playerControl.pause2(new PlayerLogCallback());
                } catch (Exception e) {
                    LOG.error("destroy: Error pausing player", e);
                }
            }
            releasePlayer();
            if (adapter != null && !adapter.isClosed()) {
                try {
                    adapter.close();
                } catch (Exception e) {
                    LOG.error("destroy: Error closing adapter", e);
                }
            }
            uiCallbacks.clear();
            lifecycleCallbacks.clear();
            localPlayer = null;
            remotePlayer = null;
            adapter = null;
            playlist = null;
            LOG.info("destroy: Destroy process completed");
        } else {
            LOG.warn("destroy: Already destroyed", null);
        }
    }

    /**
     * Does nothing after destroy; otherwise it runs one poll outside the timer.
     */
    public void refreshState() {
        if (destroyed) return;
        updateStateFromVideoPlayer();
    }

    /**
     * Can be null when attachPlayers has not supplied the player for the current sourceType.
     */
    @Nullable
    public PlayerControl getCurrentPlayer() {
        return sourceType == PlayMode2.Local ? localPlayer : remotePlayer;
    }

    /**
     * Returns the local player's view, or null while the remote player is current.
     */
    @Nullable
    public VideoPlayerApi getVideoView() {
        PlayerControl current = getCurrentPlayer();
        if (current instanceof LocalVideoPlayer vp) {
            return (VideoPlayerApi) vp.videoView;
        }
        return null;
    }

    /**
     * The playlist is created once, with the repeat mode stored in preferences, and kept across
     * later calls. Each non-null player gets the shared playbackListener.
     */
    public void attachPlayers(@Nullable LocalVideoPlayer local, @Nullable CastRemoteVideoPlayer remote) {
        localPlayer = local;
        remotePlayer = remote;
        if (playlist == null) {
            playlist = new PlaylistOrder(AppPreferences.getRepeatMode(appContext));
        }
        if (localPlayer != null) {
            localPlayer.dataSource = playbackListener;
        }
        if (remotePlayer != null) {
            remotePlayer.mediaController = playbackListener;
        }
    }

    /**
     * Muting at volume 0 saves 0, so a later restoreVolume uses the 40 percent fallback instead of
     * restoring silence.
     */
    public void muteVolume() {
        AudioManager am = audioManager;
        savedVolume = am.getStreamVolume(3);
        am.setStreamVolume(3, 0, 0);
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onCompletionChanged(true);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Broadcasts only in background and before destroy, at most once per 1000 ms; a tick 400 ms
     * after the last send is skipped.
     */
    public void updateBackgroundNotification() {
        if (inBackground && !destroyed) {
            long now = System.currentTimeMillis();
            if (now - lastBroadcastTime >= 1000) {
                lastBroadcastTime = now;
                sendNotificationUpdateBroadcast();
            }
        }
    }

    /**
     * The finished item's progress is stored as 0 (savePlayingPosition clamps -1), so it starts
     * from the beginning next time. A sleep duration of 0 stops playback here. Otherwise
     * RepeatSingle reloads the same index, and any next entry is played. Failing that, RANDOM asks
     * the playlist for one and RepeatList resumes the callbacks and restarts at index 0. Any other
     * mode simply stays stopped.
     */
    public void onPlaybackCompleted() {
        if (destroyed) return;
        stopProgressTimer();
        savePlayingPosition(currentIndex, -1);
        if (sleepTimerDuration == 0) {
            onSleepTimerFired();
            return;
        }
        if (repeatMode == RepeatMode.RepeatSingle) {
            playIndex(currentIndex);
        } else {
            PlaylistOrder pl = playlist;
            if (pl != null && pl.hasNext()) {
                playNext();
            } else if (repeatMode == RepeatMode.RANDOM) {
                PlaylistOrder plRandom = playlist;
                if (plRandom != null) {
                    playIndex(plRandom.next());
                }
            } else if (repeatMode == RepeatMode.RepeatList) {
                for (PlaybackControls plc : lifecycleCallbacks) {
                    if (plc != null) {
                        plc.resume();
                    }
                }
                playIndex(0);
            }
        }
    }

    /**
     * Updates lastPosition and the listeners at once, passing true as the second argument where a
     * poll passes false, without waiting for the player to confirm the seek.
     */
    public void seekTo(long position) {
        PlayerControl playerControl = getCurrentPlayer();
        if (playerControl != null) {
            playerControl.onSeeking(position);
        }
        lastPosition = position;
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onPositionChanged(position, true);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Clears the timer state and notifies listeners, then pauses every lifecycle callback. While
     * not yet destroyed it also stops the background service, destroys the controller, removes it
     * from PlayerCache if it is the cached one, and posts a state event.
     */
    public void onSleepTimerFired() {
        Context ctx = appContext;
        LOG.info("onSleepTimerFired");
        mainHandler.removeCallbacks(sleepTimerRunnable);
        sleepTimerTime = -1;
        sleepTimerDuration = -1;
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onRelease();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
        if (!this.destroyed) {
            if (!lifecycleCallbacks.isEmpty()) {
                for (PlaybackControls plc : lifecycleCallbacks) {
                    if (plc != null) {
                        try {
                            plc.pause();
                        } catch (Exception e) {
                            LOG.error("Error in PlaybackControls", e);
                        }
                    }
                }
            }
            try {
                ctx.stopService(new Intent(ctx, VideoBackgroundPlayService.class));
            } catch (Exception e) {
                LOG.error("onSleepTimerFired: stop service failed", e);
            }
            destroy();
            if (PlayerCache.get().player == this) {
                PlayerCache.get().take();
            }
            postStateEvent();
        } else if (!lifecycleCallbacks.isEmpty()) {
            for (PlaybackControls plc : lifecycleCallbacks) {
                if (plc != null) {
                    try {
                        plc.pause();
                    } catch (Exception e) {
                        LOG.error("Error in PlaybackControls", e);
                    }
                }
            }
        }
    }

    /**
     * Takes position and duration from the local player, keeping the old duration if the new one
     * is not positive. It resets stall detection, starts polling and moves to Playing. It then
     * fills any missing name or Uri, records whether the item is audio, configures the local
     * player and passes isAutoResume to onReadyChanged.
     */
    public void onVideoStartPlaying(boolean isAutoResume) {
        LOG.info("VideoPlayerController.onVideoStartPlaying: called, playFromLastPosition=" + isAutoResume + ", currentIndex=" + currentIndex);
        PlayerControl playerControl = getCurrentPlayer();
        if (playerControl != null) {
            if (playerControl instanceof LocalVideoPlayer) {
                lastPosition = playerControl.getPosition2();
                long duration = playerControl.getDurationMs();
                if (duration > 0) {
                    lastDuration = duration;
                }
            }
        }
        stuckPosition = -1;
        stuckCount = 0;
        startProgressTimer();
        updatePlaybackState(PlayState.Playing, false);
        if (adapter == null) {
            LOG.info("VideoPlayerController.onVideoStartPlaying: mAdapter is null, returning");
        } else {
            int idx = currentIndex;
            if (idx >= 0 && idx < adapter.getCount()) {
                if (currentName == null) {
                    currentName = adapter.getName(currentIndex);
                }
                if (currentUri == null) {
                    currentUri = adapter.getUri(currentIndex);
                }
            }
            adapter.markPlaying(currentIndex);
            Uri itemUri = currentUri != null ? currentUri : adapter.getUri(currentIndex);
            boolean mediaIsAudio = this.adapter.isAudio(currentIndex);
            adapter.createMediaItemData(currentIndex);
            isAudio = mediaIsAudio;
            String msg = "VideoPlayerController.onVideoStartPlaying: created MediaItemData, isAudio="
                    + isAudio + ", uri=" + (itemUri != null ? itemUri.toString() : "null");
            LOG.info(msg);
            if (sourceType == PlayMode2.Local && localPlayer != null) {
                localPlayer.setAudioOnly(isAudio);
                View view = localPlayer.videoView;
                if (view == null) {
                    LocalVideoPlayer.log.info("VideoView not created");
                } else {
                    ((VideoPlayerApi) view).setIsBackground(inBackground);
                }
            }
            if (!uiCallbacks.isEmpty()) {
                for (PlayerListener l : uiCallbacks) {
                    if (l != null) {
                        try {
                            l.onReadyChanged(isAutoResume);
                        } catch (Exception e) {
                            LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when already paused or when there is no player. Polling stops only for a player
     * that reports no position, so remote polling continues; userPaused records whether the user
     * asked for the pause.
     */
    public void pausePlayback(boolean userTriggered, boolean isAutoPause) {
        PlayerControl player;
        if (playbackState == PlayState.Pause || (player = getCurrentPlayer()) == null) return;
        player.pause2(new PostToMainCallback(this, player, isAutoPause, userTriggered));
        if (!player.hasPosition()) {
            stopProgressTimer();
        }
        userPaused = userTriggered;
    }

    public void playNext() {
        PlaylistOrder pl = playlist;
        if (pl != null && pl.hasNext()) {
            playIndex(playlist.next());
        }
    }

    /**
     * Random order steps back one slot in the order list and wraps from the first slot to the
     * last. For example, order [2, 0, 3] with index 0 finds slot 1 and moves to 2; an index not in
     * the list wraps to the last slot too. Sequential order steps down by one and never goes below
     * 0.
     */
    public void playPrevious() {
        PlaylistOrder pl = playlist;
        if (pl != null && pl.hasPrevious()) {
            PlaylistOrder order = playlist;
            ArrayList<Integer> ordered = order.order;
            if (order.isRandom()) {
                int pos = ordered.indexOf(order.index);
                order.index = ordered.get(pos <= 0 ? ordered.size() - 1 : pos - 1);
            } else {
                int cur = order.index;
                if (cur > 0) {
                    order.index = cur - 1;
                }
            }
            playIndex(order.index);
        }
    }

    /**
     * The index is not range-checked: an out-of-range index clears name and Uri but is still
     * handed to LoadVideoTask. Listeners get the new title before loading starts.
     */
    public void playIndex(int index) {
        if (adapter == null) {
            LOG.error("mAdapter is null", null);
            return;
        }
        boolean isDifferentVideo = (index != currentIndex);

        if (isDifferentVideo) {
            resetSeekState();
        }

        int size = adapter.getCount();
        PlaylistOrder pl = playlist;
        if (pl != null) {
            pl.index = index;
            pl.setSize(size);
        }
        currentIndex = index;
        if (index >= 0 && index < adapter.getCount()) {
            currentName = adapter.getName(index);
            currentUri = adapter.getUri(index);
        } else {
            currentName = null;
            currentUri = null;
        }
        if (!uiCallbacks.isEmpty()) {
            for (PlayerListener l : uiCallbacks) {
                if (l != null) {
                    try {
                        l.onTitleChanged(currentName);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
        postStateEvent();
        // No state polls until the new item starts: a TV stopped for the switch has not ended it.
        stopProgressTimer();
        // The counter is incremented before the task captures it. Any earlier task whose result
        // arrives later holds an older value, and its onPostRun skips playback.
        loadGeneration++;
        AsyncTaskHelper.execute(new LoadVideoTask(this, loadGeneration), new Integer[]{index});
    }

    /**
     * Releases whichever player sourceType currently selects, which is why setSourceType calls
     * this before switching the type.
     */
    public void releasePlayer() {
        pendingCallback = null;
        PlayerControl playerControl = getCurrentPlayer();
        if (playerControl != null) {
            playerControl.release2(new SettingsActionHandler(this));
        }
        stopProgressTimer();
    }

    public void removePlaybackLifecycleCallback(@Nullable PlaybackControls callback) {
        CopyOnWriteArrayList<PlaybackControls> callbacks = lifecycleCallbacks;
        if (callback != null) {
            callbacks.remove(callback);
            String msg = "removePlaybackLifecycleCallback: Callback removed, total=" + callbacks.size();
            LOG.info(msg);
        }
    }

    public void removeUiPageCallback(@Nullable PlayerListener listener) {
        CopyOnWriteArrayList<PlayerListener> callbacks = uiCallbacks;
        if (listener != null) {
            callbacks.remove(listener);
            String msg = "removeUIPageCallback: Callback removed, total=" + callbacks.size();
            LOG.info(msg);
        }
    }

    /**
     * Polling starts right after the resume request, without waiting for its callback.
     */
    public void resumePlayback(boolean userTriggered, boolean isAutoResume) {
        pendingCallback = null;
        PlayerControl player = getCurrentPlayer();
        if (player == null) return;
        player.resume(new DeferredStateCallback(this, player, isAutoResume, userTriggered));
        startProgressTimer();
    }

    /**
     * Progress is keyed by the adapter path, or by the Uri path when the path is empty, and
     * nothing is stored when both are empty. Negative positions are stored as 0, values above
     * Integer.MAX_VALUE ms wrap in the int cast, and storage errors are logged.
     */
    public void savePlayingPosition(int index, long positionMs) {
        Context ctx = appContext;
        if (ctx != null) {
            if (adapter != null) {
                if (index >= 0 && index < adapter.getCount()) {
                    try {
                        Context ctx2 = appContext;
                        if (ctx2 != null && adapter != null) {
                            String path = adapter.getPath(index);
                            if (TextUtils.isEmpty(path) && adapter.getUri(index) != null) {
                                path = adapter.getUri(index).getPath();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                int pos = positionMs < 0 ? 0 : (int) positionMs;
                                PlayProgressTags.progressTag.putInt(ctx2, pos, path);
                            }
                        }
                    } catch (Exception e) {
                        LOG.error("savePlayingPositionToStorage failed", e);
                    }
                }
            }
        }
    }

    /**
     * With no current player, the callback immediately gets false instead of the seek being
     * dropped silently.
     */
    public void seekTo(long t, SeekResultCallback callback) {
        PlayerControl p = getCurrentPlayer();
        if (p != null) {
            p.seekTo2(t, callback);
        } else {
            callback.onSeekResult(false);
        }
    }

    /**
     * How the players reach their controller, which is outer.
     */
    public abstract class PlaybackListener {
        public final VideoPlayerController outer = VideoPlayerController.this;

        public abstract void onPlaybackStarted();

        public abstract void onPlayerError(int index);

        public abstract boolean shouldStayPaused();
    }

    @FunctionalInterface
    public interface PageCallbackAction {
        void accept(PlayerListener listener);
    }

    /**
     * Holds the controller weakly, so a task still pending does not keep a released controller
     * alive; each step returns early once the reference is cleared.
     */
    public static final class LoadVideoTask extends BackgroundAsyncTask {
        public final WeakReference<VideoPlayerController> controllerRef;
        public final int generation;

        public LoadVideoTask(VideoPlayerController controller, int generation) {
            controllerRef = new WeakReference<>(controller);
            this.generation = generation;
        }

        @Override
        public void onPostRun(Object result) {
            Uri itemUri = (Uri) result;
            VideoPlayerController self = controllerRef.get();
            if (self == null) return;
            Context ctx = self.appContext;
            if (itemUri == null || self.destroyed || self.adapter == null) {
                return;
            }
            if (isCancelled()) {
                LOG.info("LoadVideoAsyncTask: cancelled, skip onPostRun");
            } else if (self.loadGeneration != generation) {
                LOG.info("LoadVideoAsyncTask: stale generation " + generation
                        + " (current " + self.loadGeneration + "), skip onPostRun");
            } else {
                int lastPos = 0;
                boolean autoResume = AppPreferences.store.getBoolean(ctx, "auto_play_last_position_enabled", true);
                if (autoResume && self.adapter != null) {
                    int idx = self.currentIndex;
                    if (idx >= 0 && idx < self.adapter.getCount()) {
                        String path = self.adapter.getPath(self.currentIndex);
                        if (TextUtils.isEmpty(path) && self.adapter.getUri(self.currentIndex) != null) {
                            path = self.adapter.getUri(self.currentIndex).getPath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            lastPos = PlayProgressTags.progressTag.getInt(ctx, 0, path);
                            if (lastPos <= 0) {
                                lastPos = 0;
                            }
                        }
                    }
                }
                int idx = self.currentIndex;
                int size = self.adapter.getCount();
                PlaylistOrder pl = self.playlist;
                if (pl != null) {
                    pl.index = idx;
                    pl.setSize(size);
                }
                self.currentIndex = idx;
                // Moving to Loading first means the later Playing from onVideoStartPlaying is a
                // real change, and for a local item it also stops polling until playback starts.
                self.updatePlaybackState(PlayState.Loading, false);
                PlayerControl player = self.getCurrentPlayer();
                if (player != null) {
                    player.playVideo(itemUri, self.adapter.getPlayExtras(self.currentIndex), lastPos,
                            self.adapter.isAudio(self.currentIndex),
                            AppPreferences.getPlaySpeed(ctx).value,
                            new PreparedCallback(this, lastPos));
                }
            }
        }

        /**
         * Runs off the main thread. Notifications that touch the UI are posted with
         * runOnMainThread, while each lifecycle callback gets setProgress(old, requested) directly
         * on this thread.
         */
        @Override
        public Object runInBackground(Object[] params) {
            VideoPlayerController self = controllerRef.get();
            if (self == null || self.destroyed || self.adapter == null) return null;
            int requestedIndex = ((Integer[]) params)[0];
            int currentIndex = self.currentIndex;
            // The item being left is notified only when it differs from the requested index and is
            // still in range.
            if (currentIndex != requestedIndex && currentIndex >= 0 && currentIndex < self.adapter.getCount()) {
                AppContext.runOnMainThread(new IndexNotifier(this, currentIndex));
            }
            for (PlaybackControls plc : self.lifecycleCallbacks) {
                if (plc != null) {
                    plc.setProgress(currentIndex, requestedIndex);
                }
            }
            AppContext.runOnMainThread(new SubtitleLoader(this, requestedIndex));
            AppContext.runOnMainThread(new IndexRemovedNotifier(this, requestedIndex));
            // destroyed is checked again because destroy can run on the main thread while this
            // work is in progress; null then makes onPostRun return without playing.
            if (self.destroyed) return null;
            return self.adapter.getUri(requestedIndex);
        }
    }


}
