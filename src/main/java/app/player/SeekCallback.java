package app.player;


import app.video.ResultCallback2;

import java.util.concurrent.CopyOnWriteArrayList;


/**
 * The buffered position the player reported (in percent): every UI listener of the controller
 * hears it.
 */
public final class SeekCallback implements ResultCallback2 {
    public final Object target;

    public SeekCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(Object result, boolean isValid) {
        VideoPlayerController player = (VideoPlayerController) target;
        Integer index = (Integer) result;
        
        // No listener is notified after destroy or when the result is invalid.
        if (player.destroyed) return;
        if (isValid) {
            // Notify UI listeners
            CopyOnWriteArrayList<PlayerListener> callbacks = player.uiCallbacks;
            if (!callbacks.isEmpty()) {
                
                // A listener that throws is logged and does not stop the others.
                for (PlayerListener callback : callbacks) {
                    if (callback != null) {
                        try {
                            callback.onBufferChanged(index);
                        } catch (Exception e) {
                            VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
        }
    }
}
