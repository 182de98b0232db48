/*
 * Runnable that tells every UI listener of a controller that the video at a fixed index has
 * loaded. The controller comes from the task's controllerRef; if that yields null, the run ends
 * without notifying anyone.
 */
package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

public final class IndexNotifier implements Runnable {
    public final VideoPlayerController.LoadVideoTask holder;
    public final int index;

    public IndexNotifier(VideoPlayerController.LoadVideoTask holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void run() {
        int videoIndex = this.index;
        VideoPlayerController manager = holder.controllerRef.get();
        if (manager == null) return;
        // Iterating the copy-on-write list walks a snapshot, so listeners added or removed during
        // the loop don't disturb it.
        CopyOnWriteArrayList<PlayerListener> callbacks = manager.uiCallbacks;
        if (!callbacks.isEmpty()) {
            for (PlayerListener callback : callbacks) {
                if (callback != null) {
                    // Each call has its own try, so a listener that throws is logged and the rest
                    // still hear the index; null entries are skipped.
                    try {
                        callback.onVideoLoaded(videoIndex);
                    } catch (Exception e) {
                        VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }
}
