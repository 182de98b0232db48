/*
 * A ResponseBody that returns the byte count and source it was built with, and parses its media
 * type from the raw Content-Type header text.
 */
package net.jalvovia.exchange;

import http.MediaType;
import http.ResponseBody;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stream.BufferedSource;
import stream.RealBufferedSource;

public final class RealResponseBody extends ResponseBody {
    @Nullable
    public final String contentTypeHeader;
    /**
     * contentLength returns this unchanged, and nothing here checks it against what the source
     * actually yields.
     */
    public final long byteCount;

    @NotNull
    public final RealBufferedSource source;

    public RealResponseBody(@Nullable String contentTypeHeader, long byteCount, @NotNull RealBufferedSource source) {
        this.contentTypeHeader = contentTypeHeader;
        this.byteCount = byteCount;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return byteCount;
    }

    @Override
    @Nullable
    public final MediaType contentType() {
        String contentTypeHeader = this.contentTypeHeader;
        // With no header the media type is null. Otherwise MediaType.Parser.parse runs on every
        // call, because the parsed result is not kept.
        if (contentTypeHeader != null) {
            Pattern pattern = MediaType.TYPE_PATTERN;
            return MediaType.Parser.parse(contentTypeHeader);
        }
        return null;
    }

    @Override
    @NotNull
    public final BufferedSource source() {
        return source;
    }
}
