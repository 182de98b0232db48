/*
 * Pauses and resumes the SubtitleRenderer's updates when the subtitle view reports a pause change.
 * It sets the renderer's paused flag, removes pending message 2184 on pause, and on resume sends
 * message 2184 at once if a player is bound.
 */
package subtitle2;

import android.os.Handler;

import app.module.Logger;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;



/**
 * 字幕拖拽监听器
 * 当用户拖拽调整字幕位置时，暂停字幕更新
 */
public final class SubtitleDragListener implements SubtitleTextView.OnSubtitleUpdatePauseListener {

    public final int kind;
    public final Object owner;

    public SubtitleDragListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPauseChanged(boolean paused) {
        // owner must be a SubtitleController. A null renderer makes the whole call do nothing.
        SubtitleRenderer localRenderer = ((SubtitleController) owner).renderer;
        if (localRenderer != null) {
            // 使用 SubtitleRenderer 的 LOG
            Logger subtitleRendererLog = SubtitleRenderer.LOG;
            
            // 设置暂停状态
            localRenderer.paused = paused;
            
            if (paused) {
                // 拖拽时，移除待执行的消息
                Handler handler = localRenderer.handler;
                if (handler != null) {
                    handler.removeMessages(2184);
                }
                subtitleRendererLog.info("Subtitle update paused (dragging)");
            } else {
                // 拖拽结束，重新开始更新
                if (localRenderer.player != null) {
                    // Without a player the paused flag is still cleared, but no update is queued.
                    Handler handler = localRenderer.handler;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(2184, 0L);
                    }
                }
                subtitleRendererLog.info("Subtitle update resumed");
            }
        }
    }
}
