/*
 * Fetches a subtitle over HTTP and writes the response body to a local file, returning true only
 * once the whole body is copied. A non-200 status or any exception is logged and gives false. The
 * nested try blocks close the output stream, then the input stream, then disconnect, on success
 * and failure alike, adding close errors as suppressed exceptions.
 */
package subtitle2;

import androidx.annotation.NonNull;

import app.module.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SubtitleFileDownloader {

    public static final Logger LOG = new Logger("SubtitleFileDownloader");
    public static final SubtitleFileDownloader INSTANCE = new SubtitleFileDownloader();

    public static boolean download(@NonNull String downloadUrl, @NonNull String outputPath) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Each limit is 10 seconds: one for opening the connection, one for any single wait
            // during a read, so a slow but steady body may take longer overall.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            // Only exactly 200 counts; a 204 or 206, for example, returns false before any file is
            // touched.
            if (connection.getResponseCode() != 200) {
                LOG.error("Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage(), null);
                connection.disconnect();
                return false;
            }

            File outputFile = new File(outputPath);
            File parentDir = outputFile.getParentFile();
            // Missing parent folders are created first; if that fails, opening the
            // FileOutputStream below throws and the method returns false.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }

            InputStream inputStream = connection.getInputStream();
            try {
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                try {
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int bytesRead = inputStream.read(buffer);
                        if (bytesRead == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (Throwable ex) {
                    try {
                        outputStream.close();
                    } catch (Throwable t2) {
                        ex.addSuppressed(t2);
                    }
                    throw ex;
                }
                outputStream.close();
            } catch (Throwable ex) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable t) {
                        ex.addSuppressed(t);
                    }
                }
                connection.disconnect();
                throw ex;
            }
            inputStream.close();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            LOG.error("Failed to download subtitle: " + downloadUrl, e);
            return false;
        }
    }
}
