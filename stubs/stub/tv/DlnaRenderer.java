package stub.tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a DLNA TV (a UPnP MediaRenderer), which can't be had on this machine. It answers
 * SSDP M-SEARCH on a UDP port of this machine (point the "dlna_search_address" setting at
 * {@link #searchAddress()}), serves its device description over HTTP, and obeys the AVTransport
 * and RenderingControl SOAP actions the app sends: it fetches the media it is given (through
 * MediaProbe, so the app's server is seen serving it), and keeps the transport state, position and
 * volume that Play, Pause, Seek, Stop and SetVolume change. Every action it takes goes to its log.
 */
public final class DlnaRenderer {
    private static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    public final String name;
    public final String udn = "uuid:" + java.util.UUID.randomUUID();
    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final List<String> log = new ArrayList<>();

    public String uri;
    public String state = "NO_MEDIA_PRESENT";
    public long durationMs;
    public int volume = 50;
    public boolean muted;
    private long positionMs;
    private long playingSince;

    public DlnaRenderer(String name) throws IOException {
        this.name = name;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/description.xml", this::description);
        http.createContext("/AVTransport/control", this::control);
        http.createContext("/RenderingControl/control", this::control);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        Thread thread = new Thread(this::answerSearches, "dlna-renderer-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address of this renderer's SSDP port, as host:port. */
    public String searchAddress() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public synchronized long position() {
        long position = positionMs + ("PLAYING".equals(state) ? System.currentTimeMillis() - playingSince : 0);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!request.startsWith("M-SEARCH") || !(request.contains(RENDERER) || request.contains("ssdp:all"))) {
                    continue;
                }
                String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://127.0.0.1:"
                        + http.getAddress().getPort() + "/description.xml\r\nST: " + RENDERER + "\r\nUSN: " + udn + "::" + RENDERER + "\r\n\r\n";
                byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                record("search answered");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void description(HttpExchange exchange) throws IOException {
        // Each service is listed with only its type and control URL; a UPnP device description
        // also gives serviceId, SCPDURL and eventSubURL, so nothing here can be subscribed to or
        // have its actions read.
        reply(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>" + RENDERER + "</deviceType><friendlyName>" + name + "</friendlyName><UDN>" + udn + "</UDN><serviceList>"
                + "<service><serviceType>" + AV_TRANSPORT + "</serviceType><controlURL>/AVTransport/control</controlURL></service>"
                + "<service><serviceType>" + RENDERING_CONTROL + "</serviceType><controlURL>/RenderingControl/control</controlURL></service>"
                + "</serviceList></device></root>");
    }

    private void control(HttpExchange exchange) throws IOException {
        String soapAction = exchange.getRequestHeaders().getFirst("SOAPACTION");
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (soapAction == null || !soapAction.contains("#")) {
            reply(exchange, 400, "no SOAPACTION");
            return;
        }
        String service = soapAction.replace("\"", "").split("#")[0];
        String action = soapAction.replace("\"", "").split("#")[1];
        String out = perform(action, body);
        if (out == null) {
            // This fault carries no UPnPError detail with an errorCode, which the UPnP control
            // protocol puts in every action fault, so a client learns that an action was refused
            // but not why.
            reply(exchange, 500, "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultcode>s:Client</faultcode>"
                    + "<faultstring>UPnPError</faultstring></s:Fault></s:Body></s:Envelope>");
            return;
        }
        reply(exchange, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + action
                + "Response xmlns:u=\"" + service + "\">" + out + "</u:" + action + "Response></s:Body></s:Envelope>");
    }

    /** The action's out arguments as XML, or null when the renderer refuses it. */
    private String perform(String action, String body) {
        switch (action) {
            case "SetAVTransportURI": {
                String target = argument(body, "CurrentURI");
                MediaProbe.Result media = MediaProbe.fetch(target);
                if (!media.reachable) {
                    record("cannot fetch " + target);
                    return null;
                }
                synchronized (this) {
                    uri = target;
                    durationMs = media.durationMs;
                    positionMs = 0;
                    state = "STOPPED";
                }
                record("uri " + target);
                return "";
            }
            case "Play":
                return change("PLAYING", uri != null);
            case "Pause":
                return change("PAUSED_PLAYBACK", "PLAYING".equals(state));
            case "Stop":
                synchronized (this) {
                    positionMs = 0;
                }
                return change("STOPPED", uri != null);
            case "Seek":
                synchronized (this) {
                    if (uri == null) {
                        return null;
                    }
                    // Target is always read as H:MM:SS whatever the Unit argument says, and each
                    // part is cut to whole seconds, so "0:01:30.5" gives 90000.
                    positionMs = millis(argument(body, "Target"));
                    playingSince = System.currentTimeMillis();
                }
                record("seek " + argument(body, "Target"));
                return "";
            case "GetPositionInfo":
                return "<Track>1</Track><TrackDuration>" + clock(durationMs) + "</TrackDuration><TrackURI>" + (uri == null ? "" : uri)
                        + "</TrackURI><RelTime>" + clock(position()) + "</RelTime>";
            case "GetMediaInfo":
                return "<NrTracks>" + (uri == null ? 0 : 1) + "</NrTracks><MediaDuration>" + clock(durationMs) + "</MediaDuration><CurrentURI>"
                        + (uri == null ? "" : uri) + "</CurrentURI>";
            case "GetTransportInfo":
                return "<CurrentTransportState>" + state + "</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus>";
            case "GetVolume":
                return "<CurrentVolume>" + volume + "</CurrentVolume>";
            case "SetVolume":
                // No range check is made here: any integer is stored as given, where a UPnP
                // renderer answers a DesiredVolume outside its range with an error.
                volume = Integer.parseInt(argument(body, "DesiredVolume"));
                record("volume " + volume);
                return "";
            case "SetMute":
                muted = "1".equals(argument(body, "DesiredMute"));
                record("mute " + muted);
                return "";
            default:
                return null;
        }
    }

    private String change(String newState, boolean allowed) {
        if (!allowed) {
            return null;
        }
        synchronized (this) {
            positionMs = position();
            playingSince = System.currentTimeMillis();
            state = newState;
        }
        record(newState);
        return "";
    }

    private synchronized void record(String line) {
        log.add(line);
    }

    private static String argument(String body, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return matcher.find() ? matcher.group(1).replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'") : "";
    }

    private static long millis(String clock) {
        String[] parts = clock.split(":");
        long seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + (long) Double.parseDouble(part);
        }
        return seconds * 1000;
    }

    private static String clock(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
