/*
 * Runnable that shuts down the HTTP server held by HttpServerHolder. It closes each open WebSocket
 * with a going-away code, empties the socket set, clears the current socket, stops the server and
 * then drops the holder's reference. When the holder has no server, run returns at once and does
 * nothing.
 */
package app.callbacks;

import app.cast.HttpServer;
import app.module.Logger;
import vs.HttpServerHolder;

import fi.iki.elonen.NanoWSD;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stops the shared HTTP server, if one exists, and clears the holder.
 */
public final class ServerShutdownTask implements Runnable {
    public final int kind;

    public ServerShutdownTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // This switch has only a default branch, so the kind given at construction never changes
        // the behaviour.
        switch (kind) {
            default:
                HttpServer server = HttpServerHolder.getInstance().httpServer;
                if (server != null) {
                    Logger logger = HttpServer.LOGGER;
                    logger.info("Stopping HttpWebPageService...");
                    // The set is copy-on-write, so the iterator below works on a snapshot. It does
                    // not fail if sockets are added or removed while the loop is closing them.
                    CopyOnWriteArraySet webSockets = server.webSockets;
                    logger.info("Closing all WebSocket connections, current connection count: " + webSockets.size());
                    Iterator iterator = webSockets.iterator();
                    int index;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        index = 0;
                        if (!hasNext) {
                            break;
                        }
                        NanoWSD.WebSocket socket = (HttpServer.ClientSocket) iterator.next();
                        try {
                            // A failure on one socket is logged and the loop goes on. One bad
                            // connection neither keeps the others open nor halts the shutdown.
                            socket.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "Server shutdown", false);
                        } catch (Exception ex) {
                            logger.error("Error closing WebSocket connection", ex);
                        }
                    }
                    // The set is emptied after every close attempt, so even sockets whose close
                    // threw are removed.
                    webSockets.clear();
                    server.currentSocket = null;
                    logger.info("All WebSocket connections closed");
                    try {
                        // Closes the server socket and every client connection, and waits for the
                        // listener thread to end.
                        server.stop();
                    } catch (Exception ex) {
                        // A failed stop is only logged, so the holder below is still cleared.
                        logger.error("Could not stop all connections", ex);
                    }
                    HttpServer.LOGGER.info("HttpWebPageService stopped");
                    // Once the reference is dropped, a later run finds no server and returns
                    // without acting.
                    HttpServerHolder.setHttpServer(null);
                    return;
                }
                return;
        }
    }
}
