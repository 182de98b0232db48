/*
 * Every request under the context path goes to handle, which parses the form body first and then
 * rejects, in this order, a method other than POST, a missing DC-Signature header and an email
 * without '@'; a path ending in /verify selects the check, anything else issues a code. Codes are
 * kept per address in one map, so a new code replaces the earlier one; the map and log are guarded
 * by the instance lock.
 */
package stub.verify;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the email-code server that EmailVerifyClient calls (the real one can't be had).
 * It runs on this machine (point the "email_verify_server" setting at {@link #url()}), issues a
 * six-digit code for an address on POST /api/v2/captcha/email, writes it to its log, and checks
 * it on POST /api/v2/captcha/email/verify. A code is good for one successful check.
 */
public final class EmailCodeServer {

    private final HttpServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public EmailCodeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v2/captcha/email", this::handle);
        server.start();
    }

    /** The base URL of this server, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The lines this server has written to its log, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            String email = form.get("email");
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, error(405, "method not allowed"));
            } else if (exchange.getRequestHeaders().getFirst("DC-Signature") == null) {
                reply(exchange, 401, error(401, "missing signature"));
            } else if (email == null || !email.contains("@")) {
                reply(exchange, 400, error(400, "invalid email"));
            } else if (exchange.getRequestURI().getPath().endsWith("/verify")) {
                boolean status;
                synchronized (this) {
                    String code = codes.get(email);
                    status = code != null && code.equals(form.get("code"));
                    if (status) {
                        codes.remove(email);
                    }
                    log.add("verify " + email + ": " + status);
                }
                reply(exchange, 200, "{\"data\":{\"status\":" + status + "}}");
            } else {
                String code = String.format("%06d", random.nextInt(1000000));
                synchronized (this) {
                    codes.put(email, code);
                    log.add("code for " + email + ": " + code);
                }
                System.out.println("EmailCodeServer: code for " + email + ": " + code);
                reply(exchange, 200, "{\"data\":{\"status\":true}}");
            }
        } finally {
            exchange.close();
        }
    }

    private static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error\":\"" + message + "\",\"message\":\"" + message + "\"}";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Runs the server on the given port (8080 by default) until the process ends. */
    public static void main(String[] args) throws IOException {
        EmailCodeServer server = new EmailCodeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("EmailCodeServer listening on " + server.url());
    }
}
