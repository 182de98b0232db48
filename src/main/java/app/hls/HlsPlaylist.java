package app.hls;

import java.util.ArrayList;
import java.util.Map;

/**
 * A media playlist as HlsParser read it: its segments, and the request headers that fetched it
 * (with the referer that worked, when one of the candidates was needed).
 */
public final class HlsPlaylist {
    public final String url;
    public Map<String, String> headers;
    public ArrayList segments = new ArrayList();

    public HlsPlaylist(String url) {
        this.url = url;
    }
}
