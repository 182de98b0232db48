package stub.detect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the detection config server (the real one can't be had). It runs on this machine
 * (point the "detect_config_server" setting at {@link #url()}) and serves GET /api/v1/global_config,
 * answering 304 when the caller already has the current version tag, and the detection script at
 * GET /js/common.js. The script does the real work on a page: it collects the page's video and
 * image sources and reports them through the app's JavaScript interfaces (ThVideoDownloadJs,
 * ThImageDownloadJs).
 */
public final class DetectConfigServer {
    public static final String VERSION_TAG = "1";

    public static final String SCRIPT = "(function () {\n"
            + "  function abs(u) { var a = document.createElement('a'); a.href = u; return a.href; }\n"
            + "  var page = location.href.split('#')[0];\n"
            + "  var sources = [];\n"
            + "  document.querySelectorAll('video, video source').forEach(function (v) {\n"
            + "    var src = v.getAttribute('src');\n"
            + "    if (src) { sources.push({url: abs(src), format: (src.split('.').pop() || '').split('?')[0],\n"
            + "      quality: v.getAttribute('data-quality') || '', mime_type: v.getAttribute('type') || ''}); }\n"
            + "  });\n"
            + "  if (sources.length > 0) {\n"
            + "    ThVideoDownloadJs.onVideoListFetched(JSON.stringify({web_url: page, title: document.title,\n"
            + "      sources: sources}));\n"
            + "  }\n"
            + "  var images = [];\n"
            + "  document.querySelectorAll('img').forEach(function (i) { if (i.src) { images.push(abs(i.src)); } });\n"
            + "  if (images.length > 0) {\n"
            + "    ThImageDownloadJs.onImageListFetched(JSON.stringify({web_url: page, name: document.title,\n"
            + "      image_url_list: images}));\n"
            + "  }\n"
            + "  ThImageDownloadJs.onMediaListFinished();\n"
            + "})();\n";

    private final HttpServer server;

    public DetectConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/global_config", this::globalConfig);
        server.createContext("/js/common.js", exchange -> reply(exchange, 200, "application/javascript", SCRIPT));
        server.start();
    }

    /** The base URL of this server, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void globalConfig(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.contains("last_version_tag=" + VERSION_TAG)) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        String body = "{\"result\":\"success\",\"version_tag\":\"" + VERSION_TAG + "\",\"common_js_url\":\""
                + url() + "/js/common.js\"}";
        reply(exchange, 200, "application/json", body);
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
