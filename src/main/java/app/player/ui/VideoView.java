/*
 * Wraps one MediaPlayer behind VideoPlayerApi and draws it on this TextureView. setDataSource
 * rebinds the player's callbacks, adds cookies to the request headers and starts async
 * preparation. The prepared flag is cleared there and set by the prepare callback. It guards the
 * playback, position and speed calls, which do nothing or return 0 until then. isAudio and
 * isBackground together decide, through updateSurface, whether the player gets the surface or
 * none. onMeasure fits the view to the video's aspect ratio once videoWidth and videoHeight are
 * known.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import app.module.Logger;
import app.player.core.PlayerListener;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/**
 * The player view on the platform MediaPlayer, for when the media3 player is not used: the
 * player draws into this view's texture, or into nothing while only its sound is wanted.
 */
public class VideoView extends TextureView implements VideoPlayerApi {
    public static final Logger LOG = new Logger("VideoView");

    public Context appContext;
    /**
     * Must be set before setDataSource, which uses it without a null check.
     */
    public MediaPlayer mediaPlayer;
    @Nullable
    public PlayerListener listener;
    /**
     * The surface the picture goes to; updateSurface hands it to the player.
     */
    @Nullable
    public Surface surface;
    public int videoWidth;
    public int videoHeight;
    /**
     * Returned as it is by getBufferPercent.
     */
    public int bufferPercent;
    public boolean buffering;
    /**
     * Set only in the prepare callback, and cleared by setDataSource and release.
     */
    public boolean prepared;
    public boolean isAudio;
    public boolean isBackground;
    public float playSpeed = 1.0f;

    public VideoView(Context context) {
        super(context);
    }

    /** Keeps the video's aspect ratio inside the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a known video size, the default sizes from the measure specs are used unchanged.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares the aspect ratios by cross multiplication: a relatively wider video keeps
            // the width and gets a smaller height. E.g. a 1920x1080 video in 1000x1000: 1920*1000
            // > 1000*1080, so the height becomes 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                // E.g. a 1080x1920 video in 1000x1000 keeps the height 1000, and the width becomes
                // 1000*1080/1920 = 562.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /** The picture goes to the texture unless only the sound plays. */
    public void updateSurface() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // Either flag set takes the picture off the surface.
            mediaPlayer.setSurface(isAudio || isBackground ? null : surface);
        } catch (IllegalStateException e) {
            LOG.error("updateSurface", e);
        }
    }

    @Override
    public void setDataSource(Uri url, HashMap headers, List audionTracks) {
        // Cleared first, so the guarded calls do nothing until the new source is prepared.
        prepared = false;
        MediaPlayer player = mediaPlayer;
        PreparedListener preparedListener = new PreparedListener(this);
        player.setOnPreparedListener(mp -> {
            // Set before the PreparedListener runs, so calls it makes to play or seekTo already
            // take effect.
            prepared = true;
            preparedListener.onPrepared(mp);
        });
        player.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnInfoListener(new InfoListener(this));
        player.setOnBufferingUpdateListener(new BufferingListener(this));
        try {
            // Each element of the list is cast to HttpCookie; any other element type throws and
            // ends in the catch below.
            if (audionTracks != null && !audionTracks.isEmpty()) {
                // The headers are copied into a new map before the cookie is added, and an
                // existing Cookie entry is replaced.
                HashMap<String, String> withCookies = headers != null ? new HashMap<>(headers) : new HashMap<>();
                StringBuilder cookie = new StringBuilder();
                for (Object item : audionTracks) {
                    HttpCookie httpCookie = (HttpCookie) item;
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    // Joins the cookies as name=value pairs separated by "; "; e.g. two cookies
                    // a=1 and b=2 give "a=1; b=2".
                    cookie.append(httpCookie.getName()).append('=').append(httpCookie.getValue());
                }
                withCookies.put("Cookie", cookie.toString());
                headers = withCookies;
            }
            player.setDataSource(appContext, url, headers);
            // The surface is set before prepareAsync, so the first frames have a target.
            updateSurface();
            player.prepareAsync();
        } catch (Exception e) {
            LOG.error("setDataSource", e);
            // Any failure during setup is reported to the listener as error 1, if a listener is
            // set.
            if (listener != null) {
                listener.onError(1);
            }
        }
    }

    @Override
    public void setIsAudio(boolean audio) {
        isAudio = audio;
        updateSurface();
    }

    @Override
    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
        updateSurface();
    }

    @Override
    public void play() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long positionInMillis) {
        if (prepared) {
            // The position is cast to int milliseconds, as MediaPlayer.seekTo(int) takes.
            mediaPlayer.seekTo((int) positionInMillis);
        }
    }

    @Override
    public long getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0L;
    }

    @Override
    public void setPlaySpeed(float playSpeed) {
        // Stored even before preparation, but only a prepared player has it applied here.
        this.playSpeed = playSpeed;
        if (prepared) {
            try {
                boolean playing = mediaPlayer.isPlaying();
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playSpeed));
                // Setting a speed starts a paused player; it stays paused.
                if (!playing) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException | IllegalArgumentException e) {
                LOG.error("setPlaySpeed", e);
            }
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void release() {
        // Cleared first, so play, pause, seekTo and the getters stop touching the player.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap captureFrame() {
        // TextureView.getBitmap returns the current frame, or null while its surface texture is
        // not available.
        return getBitmap();
    }
}
