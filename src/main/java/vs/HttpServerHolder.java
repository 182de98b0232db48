/*
 * Holds one process-wide HttpServer reference in a lazily created singleton. Static helpers set
 * that reference, report whether the server is alive, and test whether a port is free.
 * setHttpServer and isServerRunning both go through getInstance, so the holder exists before it is
 * used.
 */
package vs;

import android.util.Log;

import app.cast.HttpServer;

import app.util2.StreamUtils;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;

public final class HttpServerHolder {
    public static volatile HttpServerHolder instance;
    public HttpServer httpServer = null;

    public static HttpServerHolder getInstance() {
        // Double-checked locking: because the field is volatile, the second check inside the lock
        // sees an instance created by another thread.
        if (instance == null) {
            synchronized (HttpServerHolder.class) {
                if (instance == null) {
                    instance = new HttpServerHolder();
                }
            }
        }
        return instance;
    }

    public static boolean isServerRunning() {
        HttpServerHolder holder = getInstance();
        HttpServer server = holder.httpServer;
        boolean running = server != null && server.isAlive();

        if (running) {
            Log.d("i", "HttpWebPageService is running on port " + server.getPort());
        } else {
            Log.d("i", "HttpWebPageService is not running");
        }

        return running;
    }

    public static void setHttpServer(HttpServer server) {
        getInstance().httpServer = server;
        if (server != null) {
            Log.d("i", "HttpWebPageService set to run on port " + server.getPort());
        } else {
            Log.d("i", "HttpWebPageService instance cleared");
        }

    }

    /**
     * Returns whether both a TCP and a UDP socket can be bound to the port.
     */
    public static boolean isPortAvailable(int port) {
        DatagramSocket datagramSocket = null;
        ServerSocket serverSocket = null;
        // Any bind failure returns false, and the finally block closes whichever sockets were
        // opened, so the answer holds only at the moment of the check; port 0 binds to any free
        // port and so returns true.
        try {
            serverSocket = new ServerSocket(port);
            serverSocket.setReuseAddress(true);
            datagramSocket = new DatagramSocket(port);
            datagramSocket.setReuseAddress(true);
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(datagramSocket);
            StreamUtils.closeQuietly(serverSocket);
        }
        return true;
    }
}
