/*
 * Finds DLNA renderers over SSDP. search sends one M-SEARCH request from a single UDP socket, and
 * a daemon thread started by the constructor reads every reply on that socket. The thread takes
 * each reply's LOCATION and asks DlnaPlayer to build a player from that description, adding each
 * one built to the DeviceListManager. The set of seen locations keeps a renderer from being added
 * twice, while a failed build frees its location so a later reply can retry it. stop closes the
 * socket, which ends the receiver loop.
 */
package mediaserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dlna.DlnaPlayer;
import app.module.Logger;
import cast.control.DeviceListManager;

/**
 * The SSDP side of DLNA discovery: sends M-SEARCH requests for media renderers to the search
 * address and hands every renderer that answers to the device list, once per location.
 */
public final class MediaServer {
    public static final Logger LOG = new Logger("MediaServer");
    /**
     * Case-insensitive and multiline, so a "Location:" line anywhere in the reply matches; the URL
     * is captured up to the first whitespace, leaving out the line's trailing CR.
     */
    private static final Pattern LOCATION = Pattern.compile("(?im)^LOCATION:\\s*(\\S+)\\s*$");

    public final DatagramSocket socket;
    public final InetSocketAddress searchAddress;
    public final DeviceListManager deviceListManager;
    /**
     * Read and changed only on the receiver thread.
     */
    private final Set<String> locations = new HashSet<>();

    public MediaServer(InetSocketAddress searchAddress, DeviceListManager deviceListManager) throws IOException {
        this.searchAddress = searchAddress;
        this.deviceListManager = deviceListManager;
        // Bound to any free local port; the search is sent from here and the replies read here.
        this.socket = new DatagramSocket();
        Thread receiver = new Thread(this::receive, "ssdp-receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Asks every media renderer at the search address to answer. */
    public void search() {
        // MX 3 lets each renderer delay its reply by up to three seconds.
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + searchAddress.getHostString() + ":" + searchAddress.getPort()
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n";
        byte[] bytes = request.getBytes(StandardCharsets.US_ASCII);
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, searchAddress));
        } catch (IOException e) {
            LOG.error("M-SEARCH failed", e);
        }
    }

    private void receive() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                // When stop closes the socket this throws and the thread returns; any other
                // receive failure ends it as well.
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            // Only the received length of the shared buffer is decoded, so bytes left from a
            // longer earlier reply are never read.
            Matcher matcher = LOCATION.matcher(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII));
            if (matcher.find() && locations.add(matcher.group(1))) {
                DlnaPlayer player = DlnaPlayer.fromDescription(matcher.group(1));
                if (player != null) {
                    deviceListManager.addDevice(player);
                } else {
                    locations.remove(matcher.group(1));
                }
            }
        }
    }

    public void stop() {
        socket.close();
    }
}
