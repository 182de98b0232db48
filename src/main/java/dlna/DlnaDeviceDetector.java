/*
 * Starts the DLNA device search once per cast controller. The first session start builds a
 * MediaServer on the configured host and port, runs it on a DlnaServerThread, and stores both on
 * the controller. Later session starts find that thread already set and only wake whatever waits
 * on it.
 */
package dlna;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;

import app.controller.AppSettings;
import app.module.Logger;
import cast.CastCallback;
import cast.control.CastController;
import cast.control.DeviceListManager;
import mediaserver.MediaServer;
import upnp.DlnaServerThread;

/**
 * Finds DLNA TVs: starts the SSDP search that the cast controller stops on release. The search
 * goes to the "dlna_search_address" setting, the SSDP multicast group by default.
 */
public final class DlnaDeviceDetector implements CastCallback {
    public static final Logger LOG = new Logger("DlnaDeviceDetector");
    public static final String DEFAULT_SEARCH_ADDRESS = "239.255.255.250:1900";

    @Override
    public void onSessionStarted(Context context, DeviceListManager deviceListManager) {
        CastController controller = deviceListManager.controller;
        // With a search already running, this wakes the threads waiting on its monitor instead of
        // starting a second one; the monitor must be held to call notifyAll.
        if (controller.dlnaService != null) {
            synchronized (controller.dlnaService) {
                controller.dlnaService.notifyAll();
            }
            return;
        }
        String address = AppSettings.prefs.getString(context, "dlna_search_address", DEFAULT_SEARCH_ADDRESS);
        // The part before the last colon is the host and the rest is the port; for the default
        // this gives port 1900.
        int colon = address.lastIndexOf(':');
        try {
            controller.mediaServer = new MediaServer(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), deviceListManager);
        } catch (IOException e) {
            // The constructor threw, so mediaServer is not assigned and dlnaService stays null;
            // the next session start tries again.
            LOG.error("Cannot start the DLNA search", e);
            return;
        }
        controller.dlnaService = new DlnaServerThread(controller.mediaServer);
        controller.dlnaService.start();
    }

    @Override
    public void onSessionEnded() {
    }
}
