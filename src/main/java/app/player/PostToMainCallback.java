/*
 * Turns a pause seek result into a DelayedPauseTask carrying the success flag, sink and resume and
 * flag values. On the main thread the task runs at once, so no extra post delays it; from any
 * other thread it goes to AppContext.post.
 */
package app.player;

import android.os.Looper;

import app.module.AppContext;
import app.video.PlayerControl;
import app.video.SeekResultCallback;

public final class PostToMainCallback implements SeekResultCallback {

    public final VideoPlayerController player;
    public final PlayerControl sink;
    public final boolean resume;
    public final boolean flag;

    public PostToMainCallback(VideoPlayerController player, PlayerControl sink, boolean resume, boolean flag) {
        this.player = player;
        this.resume = resume;
        this.flag = flag;
        this.sink = sink;
    }

    @Override
    public final void onSeekResult(boolean success) {
        DelayedPauseTask task = new DelayedPauseTask(this.player, success, this.resume, this.flag, this.sink);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            AppContext.post(task);
        }

    }
}
