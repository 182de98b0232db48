/*
 * Handles the renderer's update messages, which carry the what value 0x888. When a player is bound
 * and the renderer is enabled and not paused, it posts a SubtitleActionRunnable to the main
 * thread, and that runnable requests the player's position.
 */
package subtitle2;

import android.os.Handler;
import android.os.Message;

import app.module.AppContext;

/**
 * 字幕更新Handler回调
 */
public final class SubtitleUpdateHandler implements Handler.Callback {

    private final SubtitleRenderer renderer;

    public SubtitleUpdateHandler(SubtitleRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0x888) {
            try {
                if (renderer.player != null && renderer.enabled && !renderer.paused) {
                    AppContext.runOnMainThread(new SubtitleActionRunnable(renderer, 0));
                }
            } catch (Exception e) {
                SubtitleRenderer.LOG.error("Exception in subtitle update handler", e);
                // The message is resent, after 100 ms, only when an exception occurs; every
                // message is consumed because handleMessage returns true.
                if (renderer.handler != null) {
                    renderer.handler.sendEmptyMessageDelayed(0x888, 100L);
                }
            }
        }
        return true;
    }
}
