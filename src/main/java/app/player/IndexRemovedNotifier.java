/*
 * Runnable that passes a fixed index to onVideoSelected on every UI listener of the controller
 * reached through the task's controllerRef. It does nothing when that reference yields null.
 */
package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

public final class IndexRemovedNotifier implements Runnable {
    public final VideoPlayerController.LoadVideoTask holder;
    public final int index;

    public IndexRemovedNotifier(VideoPlayerController.LoadVideoTask holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void run() {
        int videoIndex = this.index;
        VideoPlayerController manager = holder.controllerRef.get();
        if (manager == null) return;
        // The for-each runs over a snapshot of the copy-on-write list, so changes made by a
        // listener during the loop don't affect this pass.
        CopyOnWriteArrayList<PlayerListener> callbacks = manager.uiCallbacks;
        if (!callbacks.isEmpty()) {
            for (PlayerListener callback : callbacks) {
                if (callback != null) {
                    // A throwing listener is logged and skipped, and the remaining listeners are
                    // still called.
                    try {
                        callback.onVideoSelected(videoIndex);
                    } catch (Exception e) {
                        VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }
}
