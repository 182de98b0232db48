/*
 * Wraps an ExoPlayer in a render surface view and exposes it through VideoPlayerApi. setDataSource
 * loads a URI, using an HTTP source when headers are given, resets the aspect ratio and error
 * flag, and starts preparing with play-when-ready. setListener attaches the inner Player.Listener
 * once; it turns player state changes, errors and size changes into PlayerListener callbacks and
 * ratio updates. The surface reaches the player through SurfaceCallback and updateSurface, which
 * withholds it in audio or background mode. Most playback controls delegate to the player and log
 * exceptions instead of throwing.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import app.player.core.PlayerListener;
import app.module.Logger;
import app.render.AspectRatio;
import app.render.RenderSurfaceView;
import app.tasks.DispatchRunnable;
import app.tasks.UiRunnable;

import com.applovin.impl.wa_2;

import java.util.HashMap;
import java.util.List;

public final class ExoVideoView extends RenderSurfaceView implements VideoPlayerApi {
    public static final Logger LOG = new Logger("ExoVideoView");

    public final Context appContext;
    public final ExoPlayer player;
    public PlayerListener listener;
    /**
     * isAudio and isBackground each keep the surface away from the player; see updateSurface.
     */
    public boolean isAudio;
    public boolean isBackground;
    /**
     * True from construction and after each setDataSource until the next STATE_READY, which is
     * then reported as onPrepared instead of onBufferingEnd.
     */
    public boolean autoPlayPending;
    public boolean listenerAttached;
    /**
     * Shared by both error paths of PlayerEventListener so that one failure is reported once;
     * setDataSource clears it.
     */
    public boolean errorReported;
    /**
     * Set and cleared by SurfaceCallback as the render surface comes and goes.
     */
    public Surface surface;

    public final PlayerEventListener playerListener = new PlayerEventListener();

    public ExoVideoView(Context context, @NonNull ExoPlayer player) {
        super(context);
        this.player = player;
        appContext = context.getApplicationContext();
        autoPlayPending = true;
        // SurfaceCallback forwards surface creation and destruction into the surface field and
        // updateSurface.
        surfaceListeners.add(new SurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final Bitmap captureFrame() {
        Context context = getContext();
        View v = getView();
        Logger log = LOG;
        Activity activity = (Activity) context;
        if (activity == null) {
            return null;
        }
        // 截图前临时去掉 FLAG_SECURE，否则拿不到画面
        boolean wasSecure = (activity.getWindow().getAttributes().flags & 0x2000) != 0;
        // 8192 is the same flag as 0x2000. It is added back on both return paths below, so the
        // window's secure state is the same after the call.
        if (wasSecure) {
            activity.getWindow().clearFlags(8192);
        }
        int width = v.getWidth();
        int height = v.getHeight();
        // A view with zero size, such as one not yet laid out, gives no bitmap and logs a warning
        // instead.
        if (width > 0 && height > 0) {
            // The frame the texture shows, copied before this returns; null while it has none.
            Bitmap bitmap = textureView.getBitmap(width, height);
            if (wasSecure) {
                activity.getWindow().addFlags(8192);
            }
            return bitmap;
        }
        if (wasSecure) {
            activity.getWindow().addFlags(8192);
        }
        LOG.warn("Capture failed, view width or height <= 0");
        return null;
    }

    @Override
    public final void setDataSource(Uri uri, HashMap headers, List subs) {
        // Clearing errorReported lets a failure of this new source be reported.
        errorReported = false;
        try {
            if (headers != null && !headers.isEmpty()) {
                // 带请求头时改用 HTTP 数据源
                DefaultHttpDataSource.Factory factoryBuilder = new DefaultHttpDataSource.Factory();
                factoryBuilder.setDefaultRequestProperties(headers);
                DefaultDataSource.Factory dataSourceBuilder = new DefaultDataSource.Factory(appContext, factoryBuilder);
                DefaultMediaSourceFactory mediaFactory = new DefaultMediaSourceFactory(dataSourceBuilder);
                player.setMediaSource(mediaFactory.createMediaSource(MediaItem.fromUri(uri)));
            } else {
                player.setMediaItem(MediaItem.fromUri(uri));
            }
            // Re-arming autoPlayPending makes the first READY of this source call onPrepared. The
            // ratio falls back to 16:9 until onVideoSizeChanged supplies the real size.
            autoPlayPending = true;
            aspectRatioSet = true;
            AspectRatio ratio = aspectRatio;
            if (ratio.getWidth() != 16.0f || ratio.getHeight() != 9.0f) {
                ratio.set(16.0f, 9.0f);
                onAspectRatioChanged();
            }
            // The surface is reapplied before prepare, so the first frames go to the current
            // output, or to none in audio or background mode.
            updateSurface();
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            LOG.error("setVideoUri", e);
            // A failure while building the source is logged, and a runnable is posted to the
            // view's message queue; layout is still requested below.
            post(new wa_2(this, 4));
        }
        requestLayout();
        invalidate();
    }

    @Override
    public final boolean isPrepared() {
        // 2 is Player.STATE_BUFFERING.
        return player.getPlaybackState() == 2;
    }

    // 纯音频或后台播放时不输出画面
    public final void updateSurface() {
        if (isAudio || isBackground || surface == null) {
            player.setVideoSurface(null);
        } else {
            player.setVideoSurface(surface);
        }
    }

    public final void showIfHidden() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public int getBufferPercent() {
        return player.getBufferedPercentage();
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        // 时长未知（TIME_UNSET）时返回 -1
        return duration == -9223372036854775807L ? -1L : duration;
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }

    @Override
    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoSize().height;
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoSize().width;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void hide() {
        setVisibility(GONE);
    }

    @Override
    public final boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public final void pause() {
        try {
            player.pause();
        } catch (Exception e) {
            LOG.error("pause", e);
        }
    }

    @Override
    public final void play() {
        try {
            player.play();
        } catch (Exception e) {
            LOG.error("play", e);
        }
    }

    @Override
    public final void release() {
        try {
            // Only the video surface is detached; the ExoPlayer given to the constructor is not
            // released here.
            player.setVideoSurface(null);
        } catch (Exception e) {
            LOG.error("release", e);
        }
    }

    @Override
    public final void seekTo(long millis) {
        try {
            player.seekTo(millis);
        } catch (Exception e) {
            LOG.error("seekTo", e);
        }
    }

    @Override
    public void setIsAudio(boolean value) {
        isAudio = value;
        updateSurface();
    }

    @Override
    public void setIsBackground(boolean value) {
        isBackground = value;
        updateSurface();
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
        // The guard stops playerListener from being added to the player twice. Later calls only
        // swap the listener field, which it reads on each event.
        if (!listenerAttached) {
            player.addListener(playerListener);
            listenerAttached = true;
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        try {
            ExoPlayer current = player;
            boolean wasPlaying = current.isPlaying();
            PlaybackParameters parameters = current.getPlaybackParameters();
            // Only the speed is replaced; the pitch is carried over.
            current.setPlaybackParameters(new PlaybackParameters(speed, parameters.pitch));
            // 调整倍速后保持原来的暂停状态
            if (!wasPlaying) {
                player.pause();
            }
        } catch (Exception e) {
            LOG.error("setPlaySpeed", e);
        }
    }

    @Override
    public final void show() {
        setVisibility(VISIBLE);
    }

    public class PlayerEventListener implements Player.Listener {
        public final ExoVideoView owner = ExoVideoView.this;

        @Override
        public final void onPlaybackStateChanged(int playbackState) {
            // State 1 is Player.STATE_IDLE. A pending player error is reported here once, before
            // the listener check, so it is logged even when no listener is set.
            if (playbackState == 1) {
                PlaybackException error = player.getPlayerError();
                if (error != null && !errorReported) {
                    errorReported = true;
                    LOG.error("onPlaybackStateChanged IDLE with error code=" + error.errorCode, error);
                    post(new com.applovin.impl.sdk.j0_2(4, this, error));
                }
            }
            PlayerListener cb = listener;
            if (cb == null) {
                return;
            }
            // 4, 2 and 3 are STATE_ENDED, STATE_BUFFERING and STATE_READY. For example, after
            // setDataSource, BUFFERING gives onBufferingStart and READY gives onPrepared; a later
            // rebuffer gives onBufferingStart and then onBufferingEnd.
            if (playbackState == 4) {
                cb.onCompletion();
            } else if (playbackState == 2) {
                cb.onBufferingStart();
            } else if (playbackState == 3) {
                if (autoPlayPending) {
                    cb.onPrepared();
                    autoPlayPending = false;
                } else {
                    cb.onBufferingEnd();
                }
                // Each READY makes the view visible again if it was invisible or gone.
                showIfHidden();
            }
        }

        @Override
        public final void onPlayerError(@NonNull PlaybackException error) {
            // Skipped if either error path has already reported for this source.
            if (errorReported) {
                return;
            }
            errorReported = true;
            LOG.error("onPlayerError code=" + error.errorCode + " " + error.getMessage(), error);
            post(new UiRunnable(6, this, error));
        }

        @Override
        public final void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            float width = videoSize.width;
            float height = videoSize.height;
            aspectRatioSet = true;
            AspectRatio ratio = aspectRatio;
            // The ratio is set and re-laid out only when the numbers differ. For example, going
            // from the default 16 by 9 to 1920 by 1080 triggers a set even though the shape is the
            // same.
            if (ratio.getWidth() != width || ratio.getHeight() != height) {
                ratio.set(width, height);
                onAspectRatioChanged();
            }
            // A size of 0 by 0 still updates the ratio, but posts nothing.
            if (videoSize.width > 0 && videoSize.height > 0) {
                post(new DispatchRunnable(ExoVideoView.this, 5));
            }
        }
    }
}
