package upnp;

import mediaserver.MediaServer;

/**
 * Repeats the DLNA search every few seconds until running is cleared; notifyAll on this thread
 * wakes it for the next round at once.
 */
public final class DlnaServerThread extends Thread {
    public static final long SEARCH_INTERVAL_MS = 5000L;

    public volatile boolean running = true;
    public final MediaServer mediaServer;

    public DlnaServerThread(MediaServer mediaServer) {
        super("dlna-search");
        this.mediaServer = mediaServer;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (running) {
            mediaServer.search();
            synchronized (this) {
                try {
                    wait(SEARCH_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
