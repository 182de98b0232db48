/*
 * Handles MediaPlayer errors for the VideoView. Errors from a replaced player are swallowed, while
 * others are logged and reported to the listener as error code 1.
 */
package app.player.ui;

import android.media.MediaPlayer;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.b_2;

import app.module.Logger;

import app.player.core.PlayerListener;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoView videoView;

    public ErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mp, final int what, final int extra) {
        Logger log = VideoView.LOG;
        // 切换线路时，旧的 MediaPlayer 触发的错误直接忽略
        if (mp != videoView.mediaPlayer) {
            log.debug("OnErrorListener: Error from old MediaPlayer (switching playback), ignored");
            return true;
        }

        // Probes the current player; an IllegalStateException means it is already unusable, so
        // that exception is logged together with what and extra before reporting.
        try {
            mp.getCurrentPosition(); // 尝试访问，若出错则说明MediaPlayer可能已经进入Error态
        } catch (IllegalStateException e) {
            log.error(b_2.a(what, extra,
                    "OnErrorListener: MediaPlayer in illegal state but OnErrorListener triggered, what=",
                    ", extra="), e);
            if (videoView.listener != null) {
                videoView.listener.onError(1);
            }
            return true;
        }

        log.error(b_2.a(what, extra, "OnErrorListener: what=", ", extra="), null);
        if (videoView.listener != null) {
            videoView.listener.onError(1);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
