package app.util2;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams and sockets, ignoring a failure to close. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing more can be done with a stream that fails to close.
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
