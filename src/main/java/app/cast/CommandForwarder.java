/*
 * Wraps a slideshow's state so that image stepping is handled before any other listener sees it.
 * Messages 13 and 14 are consumed here and never reach messageListener. Every other message and
 * each connection event is passed on unchanged, and dropped when messageListener is null.
 */
package app.cast;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Handles next/previous image commands for the slideshow and forwards all other
 * WebSocket events to the slideshow's message listener.
 */
public final class CommandForwarder implements HttpServer.MediaListener {
    public final CastSession.SlideshowState owner;

    public CommandForwarder(CastSession.SlideshowState owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(String socketId) {
        HttpServer.MediaListener listener = owner.messageListener;
        if (listener != null) {
            listener.onConnected(socketId);
        }
    }

    @Override
    public final void onDisconnected(String socketId) {
        HttpServer.MediaListener listener = owner.messageListener;
        if (listener != null) {
            listener.onDisconnected(socketId);
        }
    }

    @Override
    public final void onMessage(int type, JSONObject data) {
        CastSession.SlideshowState owner = this.owner;
        if (type != 13) {
            if (type != 14) {
                HttpServer.MediaListener listener = owner.messageListener;
                if (listener != null) {
                    listener.onMessage(type, data);
                }
            } else {
                // Type 14: Previous image
                CastSession.logger.debug("Received previous image command");
                int currentIndex = owner.currentIndex;
                // At the first image a previous command does nothing, with no wrap to the end.
                // From index 3 it shows index 2.
                if (currentIndex > 0) {
                    int newIndex = currentIndex - 1;
                    owner.currentIndex = newIndex;
                    owner.showCurrent();
                    if (owner.mainHandler == null) {
                        owner.mainHandler = new Handler(Looper.getMainLooper());
                    }
                    // ActionRunnable type 0 restarts the advance timer and the progress bar, so
                    // the image stepped back to gets a full interval.
                    owner.mainHandler.post(new ActionRunnable(owner, 0));
                }
            }
        } else {
            // Type 13: Next image
            CastSession.logger.debug("Received next image command");
            // Stepping forward is left entirely to showNext, and unlike the previous path, no
            // timer restart is posted here.
            owner.showNext();
        }
    }
}
