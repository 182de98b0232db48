/*
 * Installs parsed cues into the renderer and reports the result to the load callback. An empty
 * list clears cues and path and reports failure. A non-empty list becomes the renderer's cues and
 * current path, and if the renderer is enabled with a player and handler present, an immediate
 * update message is queued before success is reported.
 */
package subtitle2;

import android.os.Handler;

import java.util.ArrayList;

public final class SubtitleLoadTask implements Runnable {

    private final SubtitleRenderer renderer;
    private final ArrayList items;
    private final String path;
    private final SubtitleRenderer.LoadCallback callback;

    public SubtitleLoadTask(SubtitleRenderer renderer, ArrayList items, String path, SubtitleRenderer.LoadCallback callback) {
        this.renderer = renderer;
        this.items = items;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean canLoadSubtitles = !items.isEmpty();
        if (!canLoadSubtitles) {
            SubtitleRenderer.LOG.error("Failed to parse subtitle file or file is empty: " + path, null);
            renderer.cues = null;
            renderer.currentPath = null;
            callback.onLoaded(path, false);
        } else {
            renderer.cues = items;
            renderer.currentPath = path;
            SubtitleRenderer.LOG.info("Subtitle loaded successfully, items count: " + items.size());
            Handler h = renderer.handler;
            if (renderer.enabled && renderer.player != null && h != null) {
                // 0x888 is the what value SubtitleUpdateHandler reacts to; a delay of zero queues
                // the update at once.
                h.sendEmptyMessageDelayed(0x888 , 0);
                SubtitleRenderer.LOG.info("Subtitle loaded, triggering immediate update");
            }
            callback.onLoaded(path, true);
        }
    }
}
