package app.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the update offer's banner image into the cache file named for its URL, so the dialog
 * can show it without waiting. Written to a temporary file first, so a broken download never
 * leaves a half file under the final name.
 */
public final class ImageDownloadRunnable implements Runnable {
    public final File file;
    public final String url;

    public ImageDownloadRunnable(File file, String url) {
        this.file = file;
        this.url = url;
    }

    @Override
    public void run() {
        File temp = new File(file.getPath() + ".tmp");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            UpdateController.logger.error("Failed to preload update image: " + url, e);
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }
}
