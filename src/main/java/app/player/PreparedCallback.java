/*
 * Seek-result handler for a video load task at a fixed index. Once the controller is reached and
 * not destroyed, it first runs any pending action. It then either starts playback or tells UI
 * listeners that no index is current.
 */
package app.player;

import app.video.SeekResultCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PreparedCallback implements SeekResultCallback {
    public final VideoPlayerController.LoadVideoTask holder;
    public final int index;

    public PreparedCallback(VideoPlayerController.LoadVideoTask holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onSeekResult(boolean success) {
        final VideoPlayerController manager = holder.controllerRef.get();
        // Nothing runs if the reference yields null or the controller is destroyed; any pending
        // action then stays set.
        if (manager == null || manager.destroyed) return;
        if (manager.pendingCallback != null) {
            // Run the pending action once and drop it
            manager.pendingCallback.run();
            manager.pendingCallback = null;
        }
        if (success) {
            // The flag is true for any index above 0: index 0 passes false, index 3 passes true.
            // On success no listener is notified here.
            manager.onVideoStartPlaying(this.index > 0);
            return;
        }
        // Notify UI listeners
        CopyOnWriteArrayList<PlayerListener> callbacks = manager.uiCallbacks;
        if (!callbacks.isEmpty()) {
            for (PlayerListener callback : callbacks) {
                if (callback != null) {
                    try {
                        // On failure, each listener gets the current index as the previous one and
                        // -1 as the new one. A throwing listener is logged, and the rest still
                        // run.
                        callback.onIndexChanged(manager.currentIndex, -1);
                    } catch (Exception e) {
                        VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }
}
