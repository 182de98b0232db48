/*
 * Opens a connection with fixed timeouts and the given headers, writes a UTF-8 body as a POST when
 * one is given, and reads a 2xx response fully into a string. Every failure, whether a non-2xx
 * status or an exception, becomes a Result whose response is null, so callers cannot tell the
 * causes apart. pendingRequests is a thread-safe queue that other code can share.
 */
package app.net;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Sends plain HTTP requests: a GET, or a POST where there is a body. */
public final class HttpClient {
    /** Requests waiting to be tried again. */
    public static final ConcurrentLinkedQueue<HttpRequest> pendingRequests = new ConcurrentLinkedQueue<>();

    /** What a request got: the response body, or null when it failed. */
    public static final class Result {
        @Nullable
        public final String response;

        public Result(@Nullable String response) {
            this.response = response;
        }
    }

    private HttpClient() {
    }

    /** A connection to url with the app's timeouts and the given request headers, not yet sent. */
    public static HttpURLConnection open(String url, @Nullable Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 15000 ms, so a stalled connect or read throws and ends as a null
        // result.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // A null map adds no request headers.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    public static Result execute(String url, @Nullable String body, @Nullable Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, headers);
            // Any non-null body, even an empty string, switches the method to POST; null leaves
            // the default GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Integer division keeps only the status class: 200 and 204 give 2 and pass, while 301
            // gives 3 and 404 gives 4, both returning null without reading a body.
            if (connection.getResponseCode() / 100 != 2) {
                return new Result(null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                // The whole body is buffered in memory in 8192-byte chunks, then decoded as UTF-8.
                return new Result(bytes.toString("UTF-8"));
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, so no exception reaches the caller.
            return new Result(null);
        } finally {
            // Runs on every path, including the early return for a non-2xx status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
