package app.cast;

import android.app.Activity;

import app.module.AppContext;
import vs.NetworkAddressUtils;

/**
 * Looks for this phone's LAN address off the main thread, when the active network named none, and
 * shows the web page service's address with it.
 */
public final class ServerStartTask implements Runnable {
    /** Hears the address a TV's browser opens. */
    public interface AddressListener {
        void onAddress(String address);
    }

    public final Activity activity;
    public final HttpServer server;
    public final AddressListener listener;

    public ServerStartTask(Activity activity, HttpServer server, AddressListener listener) {
        this.activity = activity;
        this.server = server;
        this.listener = listener;
    }

    @Override
    public void run() {
        String host = NetworkAddressUtils.getSiteLocalAddress();
        if (host == null) {
            CastLogger.LOG.warn("No LAN address for the web page service");
            return;
        }
        String address = "http://" + host + ":" + server.getPort();
        AppContext.post(() -> {
            if (!activity.isFinishing()) {
                listener.onAddress(address);
            }
        });
    }
}
