/*
 * Playback contract between callers and an engine, implemented by LocalVideoPlayer. Commands
 * report success through a callback's boolean, and queries return values directly or through
 * callbacks carrying a success flag.
 */
package app.video;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.PlayState;
import app.player.CallbackDispatcher;
import app.player.DeferredStateCallback;
import app.player.PlaybackResultCallback;
import app.player.PreparedCallback;
import app.player.SeekCallback;
import app.player.SettingsActionHandler;

public interface PlayerControl {
    void playVideo(@Nullable Uri uri, @Nullable String headers, int initPosition, boolean isAudio, float speed, @Nullable PreparedCallback callback);

    void show();

    void hide();

    @SuppressLint({"ObsoleteSdkInt"})
    void setPlaySpeed(float speed);

    void seekTo2(long millis, @NonNull SeekResultCallback result);

    /**
     * A drag calls startSeeking once, onSeeking for each step, then stopSeeking with the final
     * position; in LocalVideoPlayer the three share the pause-and-resume flag and the saved
     * volume.
     */
    void startSeeking();

    void onSeeking(long millis);

    void stopSeeking(long millis, @NonNull PlaybackResultCallback result);

    void resume(@Nullable DeferredStateCallback callback);

    void pause2(@Nullable SeekResultCallback callback);

    boolean hasPlayer();

    void release2(@Nullable SettingsActionHandler callback);

    void getStateAsync(@NonNull ResultCallback2<PlayState> callback);

    boolean isPlaying2();

    void getDurationAsync(@NonNull CallbackDispatcher callback);

    void getPositionAsync(@NonNull ResultCallback2<Long> callback);

    void getBufferedPosition(@NonNull SeekCallback callback);

    long getDurationMs();

    long getPosition2();

    int getBufferPercent2();

    boolean hasPosition();

    void clearPendingSession();
}
