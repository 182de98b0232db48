/*
 * Holds one media segment's URI, sequence number, duration, version, key method, IV, attributes,
 * raw tags and discontinuity flag; equality and hashing use only the URI.
 */
package app.hls;

import java.util.ArrayList;
import java.util.Map;

public final class HlsSegment {
    public final String uri;
    public int sequenceNumber;
    public float duration;
    public int version = 3;
    public String method;
    public String iv;
    public Map<String, String> attributes;
    public final ArrayList tags = new ArrayList<>();
    public boolean discontinuity;

    public HlsSegment(String uri) {
        this.uri = uri;
        this.sequenceNumber = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof HlsSegment) {
            HlsSegment other = (HlsSegment) o;
            String uri = this.uri;
            // A null URI matches nothing, not even itself; otherwise segments with equal URIs are
            // equal whatever their other fields.
            if (uri != null && uri.equals(other.uri)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return uri != null ? uri.hashCode() : 0;
    }
}
