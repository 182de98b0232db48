package stub.subtitle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the online subtitle service (the OpenSubtitles REST API) that the player's
 * SubtitleSource calls; the real one can't be had. It runs on this machine (point the
 * "subtitle_api_url" setting at {@link #apiUrl()}) and serves a folder of subtitle files:
 * GET /api/v1/subtitles?query=&languages= lists the files whose names hold every word of the
 * query (a name like "Movie.en.srt" is in language "en"), POST /api/v1/download with
 * {"file_id":n} gives the file's link, and GET /files/n sends the file.
 */
public final class SubtitleServer {
    private final HttpServer server;
    /**
     * A file_id is the file's index in this list, not an id kept by the service.
     */
    private final List<File> files = new ArrayList<>();

    public SubtitleServer(File folder) throws IOException {
        File[] listed = folder.listFiles();
        if (listed != null) {
            for (File file : listed) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".srt") || name.endsWith(".vtt") || name.endsWith(".ass"))) {
                    files.add(file);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/subtitles", this::search);
        server.createContext("/api/v1/download", this::download);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1";
    }

    public void stop() {
        server.stop(0);
    }

    private static String language(File file) {
        String[] parts = file.getName().split("\\.");
        return parts.length >= 3 ? parts[parts.length - 2] : "en";
    }

    /**
     * Headers are ignored, including the Api-Key the service requires, and the reply lacks the
     * service's paging fields such as total_count and total_pages.
     */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String[] words = params.getOrDefault("query", "").toLowerCase(Locale.ROOT).split("\\W+");
        String languages = params.get("languages");
        StringBuilder data = new StringBuilder();
        for (int id = 0; id < files.size(); id++) {
            File file = files.get(id);
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String word : words) {
                match &= name.contains(word);
            }
            // Languages match as a substring of the whole parameter, not code by code as in the
            // service, so "pt-br" also admits "pt" and "br" files.
            if (!match || (languages != null && !languages.isEmpty() && !languages.contains(language(file)))) {
                continue;
            }
            if (data.length() > 0) {
                data.append(',');
            }
            data.append("{\"attributes\":{\"language\":\"").append(language(file))
                    .append("\",\"files\":[{\"file_id\":").append(id).append(",\"file_name\":\"")
                    .append(file.getName().replace("\"", "")).append("\"}]}}");
        }
        reply(exchange, 200, "{\"data\":[" + data + "]}");
    }

    private void download(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("\"file_id\"\\s*:\\s*(\\d+)").matcher(body);
        if (!"POST".equals(exchange.getRequestMethod()) || !m.find() || Integer.parseInt(m.group(1)) >= files.size()) {
            reply(exchange, 404, "{\"message\":\"no such file\"}");
            return;
        }
        int id = Integer.parseInt(m.group(1));
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + id;
        // The requests and remaining counts are fixed here, while the service reports the caller's
        // real download count and quota left.
        reply(exchange, 200, "{\"link\":\"" + link + "\",\"file_name\":\"" + files.get(id).getName().replace("\"", "")
                + "\",\"requests\":1,\"remaining\":99}");
    }

    private void file(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/files/".length());
        if (!id.matches("\\d+") || Integer.parseInt(id) >= files.size()) {
            reply(exchange, 404, "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(files.get(Integer.parseInt(id)).toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
