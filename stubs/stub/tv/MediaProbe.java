// Stand-in helper shared by the TV stand-ins (stub.tv.CastTv, stub.tv.DlnaRenderer): a TV fetches
// the media it is told to play; this fetches it too and reads an MP4's duration from its movie
// header, so that the TV can report how long the media runs.
package stub.tv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

public final class MediaProbe {
    /** What a fetch found: whether the media could be had, and its duration (0 if unknown). */
    public static final class Result {
        public final boolean reachable;
        public final long durationMs;

        Result(boolean reachable, long durationMs) {
            this.reachable = reachable;
            this.durationMs = durationMs;
        }
    }

    /** The addresses fetched so far, in order; a run or test can see what the TVs fetched. */
    public static final java.util.List<String> fetched = new java.util.concurrent.CopyOnWriteArrayList<>();

    private MediaProbe() {
    }

    public static Result fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                connection.disconnect();
                return new Result(false, 0);
            }
            byte[] head;
            try (InputStream in = connection.getInputStream()) {
                head = read(in, 1 << 20);
            }
            fetched.add(url);
            return new Result(true, mp4DurationMs(head));
        } catch (IOException e) {
            return new Result(false, 0);
        }
    }

    private static byte[] read(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; out.size() < limit && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Walks the top-level boxes to moov/mvhd: duration / timescale, in ms; 0 if none. */
    static long mp4DurationMs(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        return boxes(buffer, 0, data.length);
    }

    private static long boxes(ByteBuffer buffer, int start, int end) {
        int at = start;
        while (at + 8 <= end) {
            int size = buffer.getInt(at);
            String type = new String(new byte[]{buffer.get(at + 4), buffer.get(at + 5), buffer.get(at + 6), buffer.get(at + 7)});
            if (size < 8 || at + size > end) {
                return 0;
            }
            if (type.equals("moov")) {
                return boxes(buffer, at + 8, at + size);
            }
            if (type.equals("mvhd")) {
                int version = buffer.get(at + 8);
                long timescale = version == 1 ? buffer.getInt(at + 28) & 0xffffffffL : buffer.getInt(at + 20) & 0xffffffffL;
                long duration = version == 1 ? buffer.getLong(at + 32) : buffer.getInt(at + 24) & 0xffffffffL;
                return timescale == 0 ? 0 : duration * 1000 / timescale;
            }
            at += size;
        }
        return 0;
    }
}
