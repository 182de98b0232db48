package app.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.module.Logger;
import fi.iki.elonen.NanoWSD;
import media.player.PlayerView2;
import vs.HttpServerHolder;

/**
 * The web page service for casting to a TV's browser: serves a player page at "/", the local
 * files that the app loads into the page at "/file?path=...", and a WebSocket at "/ws" over which
 * the page and the app exchange JSON messages {"type": n, "data": {...}}. One browser is served at
 * a time.
 */
public class HttpServer extends NanoWSD {
    public static final Logger LOGGER = new Logger("HttpServer");
    public static final int DEFAULT_PORT = 8080;

    /** Told when a browser opens the page, so the screen that started the server moves on. */
    public PlayerView2 listener;
    /** Gets the page's WebSocket connects, disconnects and messages. */
    public volatile MediaListener mediaListener;
    public final CopyOnWriteArraySet<ClientSocket> webSockets = new CopyOnWriteArraySet<>();
    public volatile ClientSocket currentSocket;
    /** Addresses of the browsers that fetched the page. */
    public final Set<String> connections = ConcurrentHashMap.newKeySet();
    /** Paths of the local files that the app has loaded into the page; "/file" serves no other. */
    public final Set<String> files = ConcurrentHashMap.newKeySet();
    public final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface MediaListener {
        void onConnected(String clientId);

        void onDisconnected(String clientId);

        void onMessage(int type, JSONObject data);
    }

    public HttpServer(Context context) {
        super(choosePort());
        this.context = context.getApplicationContext();
    }

    /** The first free port from DEFAULT_PORT on, or 0 for any free port. */
    private static int choosePort() {
        for (int port = DEFAULT_PORT; port < DEFAULT_PORT + 20; port++) {
            if (HttpServerHolder.isPortAvailable(port)) {
                return port;
            }
        }
        return 0;
    }

    public int getPort() {
        return getListeningPort();
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new ClientSocket(handshake);
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String uri = session.getUri();
        if ("/".equals(uri) || "/index.html".equals(uri)) {
            if (connections.add(session.getRemoteIpAddress())) {
                LOGGER.info("Browser connected: " + session.getRemoteIpAddress());
                PlayerView2 view = listener;
                if (view != null) {
                    mainHandler.post(view::showProgress);
                }
            }
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, PAGE);
        }
        if ("/file".equals(uri)) {
            List<String> paths = session.getParameters().get("path");
            String path = paths == null || paths.isEmpty() ? null : paths.get(0);
            return serveFile(path != null && files.contains(path) ? path : null, session.getHeaders());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }

    /** The file's bytes, or the asked byte range of them, so that a player can seek. */
    public static Response serveFile(String path, Map<String, String> headers) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        String mimeType = getMimeTypeForFile(file.getName());
        long length = file.length();
        try {
            String range = headers.get("range");
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring(6).split("-", 2);
                long start = bounds[0].isEmpty() ? 0 : Long.parseLong(bounds[0].trim());
                long end = bounds.length > 1 && !bounds[1].trim().isEmpty() ? Long.parseLong(bounds[1].trim()) : length - 1;
                end = Math.min(end, length - 1);
                if (start > end) {
                    Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                    response.addHeader("Content-Range", "bytes */" + length);
                    return response;
                }
                InputStream in = new FileInputStream(file);
                long skipped = 0;
                while (skipped < start) {
                    skipped += in.skip(start - skipped);
                }
                Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType, in, end - start + 1);
                response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
                response.addHeader("Accept-Ranges", "bytes");
                return response;
            }
            Response response = newFixedLengthResponse(Response.Status.OK, mimeType, new FileInputStream(file), length);
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        } catch (IOException | NumberFormatException e) {
            LOGGER.error("Failed to serve " + path, e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Error");
        }
    }

    /** The page's WebSocket; a new one replaces the one before it. */
    public class ClientSocket extends WebSocket {
        public final String clientId;

        public ClientSocket(IHTTPSession handshake) {
            super(handshake);
            clientId = handshake.getRemoteIpAddress() + "#" + System.nanoTime();
        }

        @Override
        protected void onOpen() {
            ClientSocket previous = currentSocket;
            currentSocket = this;
            webSockets.add(this);
            if (previous != null && previous != this) {
                try {
                    previous.close(WebSocketFrame.CloseCode.GoingAway, "New client connected", false);
                } catch (IOException e) {
                    LOGGER.error("Failed to close the previous client", e);
                }
            }
            MediaListener target = mediaListener;
            if (target != null) {
                target.onConnected(clientId);
            }
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            webSockets.remove(this);
            if (currentSocket == this) {
                currentSocket = null;
            }
            MediaListener target = mediaListener;
            if (target != null) {
                target.onDisconnected(clientId);
            }
        }

        @Override
        protected void onMessage(WebSocketFrame message) {
            MediaListener target = mediaListener;
            if (target == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(message.getTextPayload());
                JSONObject data = json.optJSONObject("data");
                target.onMessage(json.optInt("type", 0), data != null ? data : new JSONObject());
            } catch (JSONException e) {
                LOGGER.warn("Bad message from the page: " + message.getTextPayload());
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            LOGGER.error("WebSocket error", exception);
        }
    }

    /**
     * The player page. It obeys 3 load {url, image}, 1 play, 2 pause, 7 seek {position}, 4 volume
     * {volume}, 5 mute {muted}, 6 stop, 10 and 11 (report duration and position), 20 fullscreen,
     * 21 (turn the picture) and 25 (report ready); it shows pictures in place of the video, and reports 1 playing,
     * 2 paused, 4 volume, 7 and 11 position, 10 duration, 12 ended, 23 autoplay started, 24 error
     * {errorCode, errorMessage, browserErrorCode} and 25 ready. Positions are in seconds.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>Cast</title>"
            + "<style>body{margin:0;background:#000}video,img{width:100vw;height:100vh;object-fit:contain}"
            + "img{display:none}</style></head><body><video id=\"v\" controls></video><img id=\"i\">"
            + "<script>var r=0,v=document.getElementById('v'),i=document.getElementById('i'),"
            + "w=new WebSocket('ws://'+location.host+'/ws');"
            + "function s(t,d){if(w.readyState==1)w.send(JSON.stringify({type:t,data:d||{}}));}"
            + "w.onopen=function(){s(25);};"
            + "w.onmessage=function(e){var m=JSON.parse(e.data),d=m.data||{},t=m.type;"
            + "if(t==3){if(d.image||/\\.(jpe?g|png|gif|webp|bmp)(\\?|$)/i.test(d.url)){v.pause();v.style.display='none';"
            + "i.style.display='block';i.src=d.url;}else{i.style.display='none';v.style.display='block';v.src=d.url;"
            + "var p=v.play();if(p)p.then(function(){s(23);},function(x){if(x&&x.name=='NotAllowedError')"
            + "s(24,{errorCode:1005,errorMessage:x.message});});}}"
            + "else if(t==1)v.play();else if(t==2)v.pause();else if(t==7)v.currentTime=d.position;"
            + "else if(t==4)v.volume=d.volume;else if(t==5)v.muted=d.muted;"
            + "else if(t==6){v.pause();v.removeAttribute('src');v.load();}"
            + "else if(t==10)s(10,{duration:v.duration||0});else if(t==11)s(11,{position:v.currentTime});"
            + "else if(t==20&&v.requestFullscreen)v.requestFullscreen();else if(t==25)s(25);"
            + "else if(t==21){r=(r+90)%360;i.style.transform='rotate('+r+'deg)';}};"
            + "v.onplay=function(){s(1);};v.onpause=function(){s(2);};"
            + "v.ontimeupdate=function(){s(7,{position:v.currentTime});};"
            + "v.ondurationchange=function(){s(10,{duration:v.duration});};"
            + "v.onvolumechange=function(){s(4,{volume:v.muted?0:v.volume});};"
            + "v.onended=function(){s(12);};v.onerror=function(){var c=v.error?v.error.code:0;"
            + "s(24,{errorCode:c>0&&c<4?1000+c:1000,errorMessage:v.error?v.error.message:'',browserErrorCode:c});};"
            + "</script></body></html>";
}
