/*
 * Plays one media URI through one of two engines chosen at construction: an ExoPlayer wrapped in
 * an ExoVideoView, or a platform MediaPlayer inside a VideoView, with the view as the last
 * fallback for engine calls. playVideo tears down the previous engine, builds the new engine and
 * view, places them in the container and hands the URI, headers and cookies to the view. Most
 * controls first check that some engine or view exists and that state is neither Unknown nor
 * Released, and they answer through boolean callbacks. A drag runs startSeeking, any number of
 * onSeeking, then stopSeeking, which share the resume flag and the saved volume.
 */
package app.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

import app.audio.EqualizerHelper;
import app.model.PlayState;
import app.module.ErrorReporter;
import app.module.Logger;
import app.player.CallbackDispatcher;
import app.player.DeferredStateCallback;
import app.player.PlaybackResultCallback;
import app.player.PlayerCache;
import app.player.PreparedCallback;
import app.player.SeekCallback;
import app.player.SettingsActionHandler;
import app.player.VideoPlayerController;
import app.player.ui.ExoVideoView;
import app.player.ui.VideoPlayerApi;
import app.player.ui.VideoSurfaceListener;
import app.player.ui.VideoView;
import vs.ThVideoPlayerUtils;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalVideoPlayer implements PlayerControl {
    @Nullable
    public EqualizerHelper equalizer;
    @Nullable
    public ExoPlayer exoPlayer;
    /**
     * Fixed for the life of the object; it decides which engine playVideo builds and whether the
     * black placeholder shows.
     */
    public final boolean useExoPlayer;
    @Nullable
    public MediaPlayer mediaPlayer;
    public View videoView;
    public View placeholderView;
    /**
     * Music-stream volume as a fraction of its maximum, captured by startSeeking; stopSeeking
     * restores and zeroes it, and release2 restores it only when above zero, so the initial -1 is
     * never applied.
     */
    public float savedVolume = -1.0F;
    public int initPosition = 0;
    /**
     * Last position a seek gesture reached; getPositionAsync reports it while the engine reads 0,
     * and playVideo resets it to -1 so a fresh load is not masked by an old seek.
     */
    public long lastSeekPosition;
    /**
     * Set by startSeeking when playback was running, so that stopSeeking knows whether to resume.
     */
    public boolean resumeAfterSeek;
    public boolean seeking;
    public final Context context;
    public ViewGroup container;

    /**
     * Starts as Unknown; while Unknown or Released, isActiveState is false and most controls
     * refuse to act.
     */
    public PlayState state = PlayState.Unknown;
    public PlayState resumeState;

    @Nullable
    public PreparedCallback playCallback;

    public VideoPlayerController.PlaybackListener dataSource;

    /**
     * While non-null, prepareExoAfterError re-prepares ExoPlayer even when state is not Error;
     * playVideo and each re-prepare clear it.
     */
    @Nullable
    public PlaybackSession pendingSession;

    public static final Logger log;

    static {
        String tag = Logger.buildTag("");
        log = new Logger(tag);
    }

    public LocalVideoPlayer(@NonNull Context context, @NonNull RelativeLayout container, boolean useExoPlayer) {
        this.context = context;
        this.container = container;
        this.useExoPlayer = useExoPlayer;
        this.equalizer = EqualizerHelper.create(this.context);
    }

    /**
     * Starts whichever engine exists, checked in the order ExoPlayer, MediaPlayer, view; unlike
     * resume it skips the state check and does not update state.
     */
    public static void startPlayback(LocalVideoPlayer player) {
        ExoPlayer exo = player.exoPlayer;
        if (exo != null) {
            exo.play();
            return;
        }
        MediaPlayer media = player.mediaPlayer;
        if (media != null) {
            media.start();
            return;
        }
        View view = player.videoView;
        if (view != null) {
            ((VideoPlayerApi) view).play();
        }
    }

    /**
     * Same engine order as startPlayback; a MediaPlayer that is not playing falls through to the
     * view's pause instead of returning.
     */
    public static void pausePlayback(LocalVideoPlayer player) {
        ExoPlayer exo = player.exoPlayer;
        if (exo != null) {
            exo.pause();
            return;
        }
        MediaPlayer media = player.mediaPlayer;
        if (media != null && media.isPlaying()) {
            player.mediaPlayer.pause();
            return;
        }
        View view = player.videoView;
        if (view != null) {
            ((VideoPlayerApi) view).pause();
        }
    }

    /**
     * Reports false, with a log line, when neither engine nor view has been created.
     */
    public static boolean isPlayerPlaying(LocalVideoPlayer player) {
        ExoPlayer exo = player.exoPlayer;
        if (exo != null) {
            return exo.isPlaying();
        }
        MediaPlayer media = player.mediaPlayer;
        if (media != null) {
            return media.isPlaying();
        }
        View view = player.videoView;
        if (view == null) {
            log.debug("VideoView not created, isPlaying");
            return false;
        }
        return ((VideoPlayerApi) view).isPlaying();
    }

    /**
     * The new state is stored only while some engine or view exists; otherwise it is logged and
     * dropped, and state keeps its old value.
     */
    public final synchronized void setState(@Nullable PlayState state) {
        final PlayState newState = state;
        log.debug("setState:" + newState);
        if (this.videoView == null && this.exoPlayer == null && this.mediaPlayer == null) {
            log.debug("VideoView and Engine not created");
        } else {
            this.state = newState;
        }
    }

    /**
     * Calls ExoPlayer.prepare again so it can reload after a source or parser error. It acts only
     * when an ExoPlayer exists and either state is Error or a pending session is set, and it moves
     * state to Buffering afterwards.
     */
    public final void prepareExoAfterError() {
        if (this.exoPlayer == null) {
            return;
        }
        if (this.pendingSession == null && this.state != PlayState.Error) {
            return;
        }
        log.debug("tryPrepareExoAfterPlaybackError: re-preparing Exo after source/parser error");
        this.pendingSession = null;
        this.exoPlayer.prepare();
        this.setState(PlayState.Buffering);
    }

    @Override // app.video.PlayerControl
    public final void clearPendingSession() {
        this.pendingSession = null;
    }

    @Override // app.video.PlayerControl
    public final void getStateAsync(@NonNull ResultCallback2<PlayState> callback) {
        callback.onResult(this.state, true);
    }

    @Override // app.video.PlayerControl
    public final void getDurationAsync(@NonNull CallbackDispatcher callback) {
        if (!this.isActiveState()) {
            callback.onResult(0L, true);
            return;
        }
        callback.onResult(this.getDurationMs(), true);
    }

    @Override // app.video.PlayerControl
    public final void getPositionAsync(@NonNull ResultCallback2<Long> callback) {
        long pos = this.getPosition2();
        if (pos == 0L && this.lastSeekPosition > 0L) {
            pos = this.lastSeekPosition;
        } else {
            this.lastSeekPosition = pos;
        }
        callback.onResult(pos, true);
    }

    @Override // app.video.PlayerControl
    public final long getPosition2() {
        if (this.exoPlayer != null) {
            return this.exoPlayer.getCurrentPosition();
        } else if (this.mediaPlayer != null) {
            try {
                return this.mediaPlayer.getCurrentPosition();
            } catch (Exception ignored) {
                return 0L;
            }
        } else if (this.videoView != null) {
            return ((VideoPlayerApi) this.videoView).getPosition();
        }
        return 0L;
    }

    @Override // app.video.PlayerControl
    public final int getBufferPercent2() {
        if (this.exoPlayer != null) {
            return this.exoPlayer.getBufferedPercentage();
        } else if (this.mediaPlayer == null && this.videoView != null) {
            return ((VideoPlayerApi) this.videoView).getBufferPercent();
        }
        return 0;
    }

    @Override // app.video.PlayerControl
    public final long getDurationMs() {
        if (this.exoPlayer != null) {
            long duration = this.exoPlayer.getDuration();
            if (duration != C.TIME_UNSET) {
                return duration;
            }
        } else {
            if (this.mediaPlayer != null) {
                try {
                    int duration;
                    duration = this.mediaPlayer.getDuration();
                    long d = duration;
                    if (d >= 0) {
                        return d;
                    }
                } catch (Exception ignored) {
                    return 0L;
                }
            } else if (this.videoView != null) {
                return ((VideoPlayerApi) this.videoView).getDuration();
            }
        }
        return 0L;
    }

    @Override // app.video.PlayerControl
    public final void getBufferedPosition(@NonNull SeekCallback callback) {
        if (!this.isActiveState()) {
            callback.onResult(0, true);
            return;
        }
        long duration = this.getDurationMs();
        // Computed in double so that percent / 100 does not truncate to 0 as integer division
        // would.
        int buf = (int) ((double) this.getBufferPercent2() / 100 * (double) duration);
        callback.onResult(buf, true);
    }

    @Override // app.video.PlayerControl
    public final boolean hasPosition() {
        if (!this.isActiveState()) {
            return false;
        }
        long p = this.getPosition2();
        return p > 0L;
    }

    @Override // app.video.PlayerControl
    public final boolean isPlaying2() {
        if (this.exoPlayer != null) {
            return this.exoPlayer.isPlaying();
        } else if (this.mediaPlayer != null) {
            try {
                return this.mediaPlayer.isPlaying();
            } catch (Exception ignored) {
                return false;
            }
        } else {
            return this.videoView != null && ((VideoPlayerApi) this.videoView).isPlaying();
        }
    }

    /**
     * A null URI does nothing and never calls back. Otherwise the callback is only stored for
     * later, and is told false here only when building the request or handing the source to the
     * view throws.
     */
    @Override // app.video.PlayerControl
    public final void playVideo(@Nullable Uri uri, @Nullable String headers, int initPosition, boolean isAudio, float speed, @Nullable PreparedCallback callback) {
        Uri uri2 = uri;
        log.debug("==> playVideo, uri: " + uri + ", initPosition: " + initPosition);
        if (uri2 != null) {
            // Old views are held and removed only after the new ones are added, while the engines
            // are released at once so at most one engine is alive.
            View oldVideoView = this.videoView;
            View oldPlaceHolder = this.placeholderView;
            this.releasePlayers();
            boolean isBackground;
            if (this.useExoPlayer) {
                LoaderFactory loadControl = new LoaderFactory(this.context);
                // Decoder fallback is enabled on the factory the ExoPlayer is built from.
                loadControl.setEnableDecoderFallback(true);
                ExoPlayer.Builder player = new ExoPlayer.Builder(this.context, loadControl);
                this.exoPlayer = player.build();
                // Seeks snap to the nearest sync frame; stopSeeking switches to EXACT for the
                // final position, and startSeeking sets CLOSEST_SYNC again for the next drag.
                this.exoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
                this.videoView = new ExoVideoView(this.context, this.exoPlayer);
            } else {
                this.mediaPlayer = new MediaPlayer();
                VideoView view = new VideoView(this.context);
                // The fresh VideoView starts with zero size and is given this MediaPlayer, so the
                // view drives the same engine the field points to.
                view.videoWidth = 0;
                view.videoHeight = 0;
                view.mediaPlayer = this.mediaPlayer;
                view.appContext = this.context.getApplicationContext();
                view.setSurfaceTextureListener(new VideoSurfaceListener(view));
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                this.videoView = view;
            }
            // Full-size params, centered in parent
            RelativeLayout.LayoutParams params = com.applovin.impl.adview.g0_2.a(-1, -1, 13);
            this.container.addView(this.videoView, params);
            this.videoView.setVisibility(View.INVISIBLE);
            this.placeholderView = new View(this.container.getContext());
            this.placeholderView.setBackgroundColor(this.container.getContext().getColor(R.color.black));
            // The black placeholder covers the area only on the MediaPlayer path; with ExoPlayer
            // it is GONE.
            this.placeholderView.setVisibility(this.useExoPlayer ? View.GONE : View.VISIBLE);
            this.container.addView(this.placeholderView, params);
            if (oldVideoView != null) {
                // A failure releasing the old view is logged, and the view is still removed.
                try {
                    ((VideoPlayerApi) oldVideoView).release();
                } catch (Exception ex) {
                    log.error("createVideoView: Error releasing old VideoView", ex);
                }
                this.container.removeView(oldVideoView);
            }
            if (oldPlaceHolder != null) {
                this.container.removeView(oldPlaceHolder);
            }
            log.debug("==> initViewAction");
            // The PlayerListener is built with this player and attached to the new view only.
            PlayerListener playerListener = new PlayerListener(this);
            if (this.videoView != null) {
                ((VideoPlayerApi) this.videoView).setListener(playerListener);
            }

            // The background flag comes from the cached controller; no controller counts as
            // foreground.
            VideoPlayerController controller = PlayerCache.get().player;
            isBackground = controller != null && controller.inBackground;
            ((VideoPlayerApi) this.videoView).setIsAudio(isAudio);
            ((VideoPlayerApi) this.videoView).setIsBackground(isBackground);
            ((VideoPlayerApi) this.videoView).setPlaySpeed(speed);
            log.debug("playVideo: setIsAudio(" + isAudio + "), setIsBackground(" + isBackground + ")");
            this.initPosition = initPosition;
            // Reset for each load: no pending session, no remembered seek, state Loading. setState
            // accepts Loading here because a view now exists.
            this.pendingSession = null;
            this.lastSeekPosition = -1L;
            this.setState(PlayState.Loading);

            try {
                // Headers come as a JSON object of name/value pairs
                HashMap<String, String> headersMap;
                // Each value is stored through toString, so numbers become text: {"a":"x","n":1}
                // gives a=x and n=1. Invalid JSON is logged and playback goes on without headers.
                if (headers != null) {
                    try {
                        JSONObject object = new JSONObject(headers);
                        headersMap = new HashMap<>();
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            headersMap.put(key, object.get(key).toString());
                        }
                    } catch (JSONException exception) {
                        FormatUtils.LOG.error(null, exception);
                        headersMap = null;
                    }
                } else {
                    headersMap = null;
                }
                // Lowercased only for the scheme test; the original URI is what the view receives.
                String scheme = uri2.toString().toLowerCase();
                List<HttpCookie> cookies;
                if (scheme.startsWith("http://") || scheme.startsWith("https://")) {
                    // Cookies from the WebView cookie store are attached only to http and https
                    // URIs; a null or empty cookie string makes HttpCookie.parse throw, which is
                    // caught and leaves cookies null.
                    String cookieString = CookieManager.getInstance().getCookie(uri2.toString());
                    try {
                        cookies = HttpCookie.parse(cookieString);
                    } catch (IllegalArgumentException | NullPointerException exception) {
                        log.error(null, exception);
                        cookies = null;
                    }
                } else {
                    cookies = null;
                }
                ((VideoPlayerApi) this.videoView).setDataSource(uri2, headersMap, cookies);
                // Stored only after the view has accepted the source.
                this.playCallback = callback;
            } catch (Exception ex) {
                log.error(null, ex);
                ErrorReporter.getInstance().report(ex);
                if (callback != null) {
                    callback.onSeekResult(false);
                }
            }
        }
    }

    @Override // app.video.PlayerControl
    public final void show() {
        if (this.videoView == null) {
            log.debug("VideoView not created, show");
        } else {
            ((VideoPlayerApi) this.videoView).show();
        }
    }

    @Override // app.video.PlayerControl
    public final void hide() {
        if (this.videoView == null) {
            log.debug("VideoView not created, hide");
        } else {
            ((VideoPlayerApi) this.videoView).hide();
        }
    }

    @SuppressLint({"ObsoleteSdkInt"})
    @Override // app.video.PlayerControl
    public final void setPlaySpeed(float speed) {
        if (this.videoView != null) {
            ((VideoPlayerApi) this.videoView).setPlaySpeed(speed);
        }
    }

    @Override // app.video.PlayerControl
    public final void seekTo2(long millis, @NonNull SeekResultCallback result) {
        if (this.exoPlayer == null && this.mediaPlayer == null && this.videoView == null) {
            log.debug("VideoView and Engine not created");
            result.onSeekResult(false);
        } else {
            Logger logger = log;
            StringBuilder sb = new StringBuilder();
            sb.append("==> seekTo, ");
            String command = sb.append(millis).append(", ").append(FormatUtils.formatClock(ThVideoPlayerUtils.toSeconds(millis))).toString();
            logger.debug(command);
            if (!this.isActiveState()) {
                log.debug("VideoPlayer is in " + this.state + ", cancel seekTo");
            } else {
                this.seekInternal(millis);
                // A seek can also recover ExoPlayer from an error by re-preparing it.
                this.prepareExoAfterError();
                result.onSeekResult(true);
            }
        }
    }

    @Override // app.video.PlayerControl
    public final void startSeeking() {
        log.debug("startSeeking");
        if (this.exoPlayer == null && this.mediaPlayer == null && this.videoView == null) {
            log.debug("VideoView and Engine not created");
        } else if (!isActiveState()) {
            log.debug("VideoPlayer is in " + this.state + ", cancel startSeeking");
        } else {
            float vol;
            if (this.exoPlayer != null) {
                ExoPlayer exo = this.exoPlayer;
                // With ExoPlayer the decision reads the engine itself: resume only if it wanted to
                // play and was neither idle nor ended. The other engines rely on state being
                // Playing.
                this.resumeAfterSeek = exo.getPlayWhenReady() && exo.getPlaybackState() != Player.STATE_IDLE && exo.getPlaybackState() != Player.STATE_ENDED;
                if (this.resumeAfterSeek) {
                    this.pause2(null);
                }
            } else if (this.state == PlayState.Playing) {
                this.resumeAfterSeek = true;
                this.pause2(null);
            } else {
                this.resumeAfterSeek = false;
            }

            // Remember the current music volume as a fraction of its maximum
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                vol = 0.0F;
            } else {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Example: level 7 of a maximum of 15 saves about 0.467.
                vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0F / maxVolume;
            }
            this.savedVolume = vol;
            ScreenUtils.setVolume(0.0F, this.context);
            // Stays set for the whole gesture; stopSeeking clears it last.
            this.seeking = true;
            if (this.exoPlayer != null) {
                this.exoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
            }
        }
    }

    @Override // app.video.PlayerControl
    public final void onSeeking(long millis) {
        if (this.exoPlayer == null && this.mediaPlayer == null && this.videoView == null) {
            log.debug("VideoView and Engine not created");
        } else {
            log.debug("onSeeking, millis: " + millis);
            if (!this.isActiveState()) {
                log.debug("VideoPlayer is in " + this.state + ", cancel startSeeking");
            } else {
                this.seekInternal(millis);
                this.lastSeekPosition = millis;
            }
        }
    }

    @Override // app.video.PlayerControl
    public final void stopSeeking(long millis, @NonNull PlaybackResultCallback result) {
        if (this.exoPlayer == null && this.mediaPlayer == null && this.videoView == null) {
            log.debug("VideoView and Engine not created");
            result.onSeekResult(false);
        } else {
            log.debug("stopSeeking, millis: " + millis);
            if (!this.isActiveState()) {
                log.debug("VideoPlayer is in " + this.state + ", cancel stopSeeking");
            } else {
                this.lastSeekPosition = millis;
                this.seekInternal(millis);
                this.prepareExoAfterError();
                if (this.exoPlayer != null) {
                    this.exoPlayer.setSeekParameters(SeekParameters.EXACT);
                }

                if (!this.resumeAfterSeek) {
                    if (this.exoPlayer != null) {
                        // ExoPlayer is paused here even when startSeeking did not pause it, so a
                        // drag ends paused unless it began while playing.
                        this.exoPlayer.pause();
                    }
                }

                if (this.resumeAfterSeek) {
                    log.debug("Resume after stopSeeking");
                    this.resume(null);
                    this.resumeAfterSeek = false;
                    this.resumeState = PlayState.Playing;
                }

                ScreenUtils.setVolume(this.savedVolume, this.context);
                // Zeroed after restoring so release2 does not apply it a second time.
                this.savedVolume = 0.0F;
                result.onSeekResult(true);

                this.seeking = false;
            }
        }
    }

    @Override // app.video.PlayerControl
    public final void resume(@Nullable DeferredStateCallback callback) {
        log.debug("==> resume");
        if (this.exoPlayer == null && this.mediaPlayer == null && this.videoView == null) {
            log.debug("VideoView and Engine not created");
            if (callback != null) {
                callback.onSeekResult(false);
            }
        } else if (!this.isActiveState()) {
            log.debug("VideoPlayer is in " + this.state + ", cancel resume");
            if (callback != null) {
                callback.onSeekResult(false);
            }
        } else {
            if (this.exoPlayer != null) {
                this.prepareExoAfterError();
                this.exoPlayer.play();
                this.setState(this.exoPlayer.getPlaybackState() == Player.STATE_BUFFERING ? PlayState.Buffering : PlayState.Playing);
            } else if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
                this.setState(PlayState.Playing);
            } else {
                ((VideoPlayerApi) this.videoView).play();
                this.setState(((VideoPlayerApi) this.videoView).isPrepared() ? PlayState.Buffering : PlayState.Playing);
            }

            if (callback != null) {
                callback.onSeekResult(true);
            }
        }
    }

    @Override // app.video.PlayerControl
    public final void pause2(@Nullable SeekResultCallback callback) {
        log.debug("==> pause");
        if (this.exoPlayer == null && this.mediaPlayer == null && this.videoView == null) {
            log.debug("VideoView and Engine not created");
            if (callback != null) {
                callback.onSeekResult(false);
            }
        } else if (!this.isActiveState()) {
            log.debug("VideoPlayer is in " + this.state + ", cancel pause");
            if (callback != null) {
                callback.onSeekResult(false);
            }
        } else {
            if (this.exoPlayer != null) {
                this.exoPlayer.pause();
            } else if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            } else {
                ((VideoPlayerApi) this.videoView).pause();
            }

            this.setState(PlayState.Pause);
            if (callback != null) {
                callback.onSeekResult(true);
            }
        }
    }

    @Override // app.video.PlayerControl
    public final boolean hasPlayer() {
        return this.exoPlayer != null || this.mediaPlayer != null || this.videoView != null;
    }

    @Override // app.video.PlayerControl
    public final void release2(@Nullable SettingsActionHandler callback) {
        log.debug("==> stop");
        if (this.videoView == null && this.exoPlayer == null && this.mediaPlayer == null) {
            log.debug("VideoView and Engine not created");
            if (callback != null) {
                callback.onSeekResult(true);
            }
        } else {
            if (!this.isActiveState()) {
                Logger logger = log;
                String message = "release: player in non-active state " + this.state + ", force releasing resources";
                logger.warn(message, null);
            }
            this.releasePlayers();
            // Each effect is released and nulled, then the session id and band levels are reset. A
            // failure is logged and the helper is dropped anyway; this class creates one only in
            // its constructor.
            EqualizerHelper helper = this.equalizer;
            if (helper != null) {
                Logger helperLog = helper.log;
                try {
                    if (helper.equalizer != null) {
                        helper.equalizer.release();
                        helper.equalizer = null;
                    }
                    if (helper.bassBoost != null) {
                        helper.bassBoost.release();
                        helper.bassBoost = null;
                    }
                    if (helper.virtualizer != null) {
                        helper.virtualizer.release();
                        helper.virtualizer = null;
                    }
                    if (helper.loudnessEnhancer != null) {
                        helper.loudnessEnhancer.release();
                        helper.loudnessEnhancer = null;
                    }
                    helper.sessionId = 0;
                    helper.bandLevels.clear();
                    helperLog.debug("Equalizer released");
                } catch (Exception ex) {
                    helperLog.error("Failed to release equalizer", ex);
                }
                this.equalizer = null;
            }

            if (this.videoView != null) {
                ((VideoPlayerApi) this.videoView).release();
                this.videoView = null;
            }

            this.setState(PlayState.Released);
            // Restores volume that an unfinished drag left muted; the initial -1 and the 0 left by
            // stopSeeking are skipped.
            if (this.savedVolume > 0.0F) {
                ScreenUtils.setVolume(this.savedVolume, this.context);
                this.savedVolume = 0.0F;
            }

            if (callback != null) {
                callback.onSeekResult(true);
            }

        }
    }

    /**
     * Releases and nulls both engines but leaves the views to the caller; a MediaPlayer release
     * failure is logged and the field is still cleared.
     */
    public final void releasePlayers() {
        if (this.exoPlayer != null) {
            this.exoPlayer.release();
            this.exoPlayer = null;
        }

        if (this.mediaPlayer != null) {

            try {
                this.mediaPlayer.release();
            } catch (Exception ex) {
                log.error("release MediaPlayer", ex);
            }

            this.mediaPlayer = null;
        }

    }

    /**
     * Sends the seek to the first engine present, and each path rechecks the active state;
     * MediaPlayer takes int milliseconds, so the long is narrowed.
     */
    public final void seekInternal(long millis) {
        if (this.exoPlayer != null) {
            if (!this.isActiveState()) {
                log.debug("VideoPlayer is in " + this.state + ", cancel seekTo");
                return;
            }

            log.debug("seekTo, millis: " + millis);
            this.exoPlayer.seekTo(millis);
        } else if (this.mediaPlayer != null) {
            if (!this.isActiveState()) {
                log.debug("VideoPlayer is in " + this.state + ", cancel seekTo");
                return;
            }

            log.debug("seekTo, millis: " + millis);
            this.mediaPlayer.seekTo((int) millis);
        } else if (this.videoView == null) {
            log.debug("VideoView not created");
        } else {
            log.debug("seekTo, millis: " + millis);
            if (!this.isActiveState()) {
                log.debug("VideoPlayer is in " + this.state + ", cancel seekTo");
                return;
            }

            ((VideoPlayerApi) this.videoView).seekTo(millis);
        }
    }

    /**
     * Only Unknown and Released count as inactive; Error, Loading, Pause, Buffering and Playing
     * all count as active.
     */
    public final boolean isActiveState() {
        return this.state != PlayState.Unknown && this.state != PlayState.Released;
    }

    /**
     * Only forwards to the view, and has no effect before playVideo.
     */
    public final void setAudioOnly(boolean audioOnly) {
        if (this.videoView == null) {
            log.debug("VideoView not created");
        } else {
            ((VideoPlayerApi) this.videoView).setIsAudio(audioOnly);
        }
    }

    /**
     * Has no members; only whether pendingSession is null matters in this class.
     */
    public static final class PlaybackSession {
    }
}
