/*
 * Runs one NanoHTTPD server inside a service and serves only the files that sit directly in one
 * folder. A start intent replaces any running server with a new one built from the intent's
 * address, port and folder extras. The static volatile field holds the live server so isServing
 * can be asked from outside, and onDestroy stops it.
 */
package com.welvelix.thinkcast.core;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

import app.cast.HttpServer;
import app.module.Logger;
import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files of one folder over HTTP for a DLNA TV: "start_httpd" with "listen_ip",
 * "listen_port" and "path" serves http://<address>:<port>/<file name>; stopping the service stops
 * the server.
 */
public class HttpServerService extends Service {
    public static final Logger LOG = new Logger("HttpServerService");
    public static volatile FolderServer server;

    /** Serves one folder's files by name, with byte ranges for seeking. */
    public static final class FolderServer extends NanoHTTPD {
        public final File root;

        public FolderServer(String hostname, int port, File root) {
            super(hostname, port);
            this.root = root;
        }

        @Override
        public Response serve(IHTTPSession session) {
            // The request path is decoded before it names a file: "/clip%20one.mp4" becomes the
            // file "clip one.mp4" under root.
            File file = new File(root, Uri.decode(session.getUri()));
            // Only a file whose parent is exactly root is served. Names in subfolders, or names
            // that contain "..", get a 404, because File.equals compares paths as written.
            if (!root.equals(file.getParentFile())) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
            return HttpServer.serveFile(file.getPath(), session.getHeaders());
        }
    }

    /** Whether the server is up and serves the folder at path. */
    public static boolean isServing(String path) {
        FolderServer current = server;
        return current != null && current.isAlive() && current.root.getPath().equals(path);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "start_httpd".equals(intent.getAction())) {
            // Stopping first keeps at most one server bound at a time. If the new server fails to
            // start, none is left running.
            stopServer();
            // The port is 8387 when the intent carries no port extra.
            FolderServer folderServer = new FolderServer(intent.getStringExtra("listen_ip"), intent.getIntExtra("listen_port", 8387), new File(intent.getStringExtra("path")));
            try {
                folderServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
                // The server is published only after start succeeds, so isServing never sees a
                // server that failed to bind.
                server = folderServer;
                LOG.info("Serving " + folderServer.root + " on port " + folderServer.getListeningPort());
            } catch (IOException e) {
                LOG.error("Failed to start the web server", e);
                stopSelf();
            }
        }
        // Not sticky: the system does not restart a killed service with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    private static void stopServer() {
        FolderServer current = server;
        if (current != null) {
            current.stop();
            server = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
