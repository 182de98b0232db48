/*
 * Builds a notification channel with the fixed id transfer_result at importance 4,
 * IMPORTANCE_HIGH, and creates symbolic links through java.nio.file.
 */
package app.graphics.compat;

import android.app.NotificationChannel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class FileTransferCompat {
    public static NotificationChannel createTransferResultChannel(String channelName) {
        return new NotificationChannel("transfer_result", channelName, 4);
    }

    /**
     * Creates link pointing at target; throws FileAlreadyExistsException if link already exists,
     * and other IOExceptions on failure.
     */
    public static void createSymbolicLinkCompat(Path link, Path target, FileAttribute<?>[] attrs) throws IOException {
        Files.createSymbolicLink(link, target, attrs);
    }
}
