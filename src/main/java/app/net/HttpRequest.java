package app.net;

import java.util.Map;

/** A request to send, with how often it was tried and how long to wait before the next try. */
public final class HttpRequest {
    public final String url;
    public final String body;
    public final Map<String, String> headers;
    public int attempts;
    /** Seconds to wait before the next try. */
    public int delay;

    public HttpRequest(String url, String body, Map<String, String> headers) {
        this.url = url;
        this.body = body;
        this.headers = headers;
    }
}
