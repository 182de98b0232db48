package billing;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Runnable that closes what a finished transfer left open. Kind 2: the file stream, the response
 * stream and the connection of a single-file download.
 */
public final class CloseStreamTask implements Runnable {
    public final Closeable output;
    public final Closeable input;
    public final HttpURLConnection connection;
    public final int kind;

    public CloseStreamTask(Closeable output, Closeable input, HttpURLConnection connection, int kind) {
        this.output = output;
        this.input = input;
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            default:
                close(output);
                close(input);
                if (connection != null) {
                    connection.disconnect();
                }
                break;
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
