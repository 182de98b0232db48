/*
 * Tests app.cast.HttpServer over loopback with real HttpURLConnection requests to its /file?path=
 * endpoint. A file whose path was added to the server's files list is served whole or by byte
 * range. Any other path gets 404, whether the file exists or not. Each test starts the server,
 * builds URLs from the port it reports, and stops it in a finally block.
 */
package app.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpServerTest {

    @Test
    public void servesAFilesBytesAndRangesOverLoopback() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // 16 bytes in all, so the valid offsets run from 0 to 15.
        byte[] content = "0123456789abcdef".getBytes("UTF-8");
        Files.write(file.toPath(), content);
        HttpServer server = new HttpServer(RuntimeEnvironment.getApplication());
        // Registering the path is what lets it be served; the second test leaves this out and gets
        // 404 for a file that does exist.
        server.files.add(file.getPath());
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getPort();
            // The path is URL-encoded because it contains slashes and other reserved characters.
            URL url = new URL(base + "/file?path=" + URLEncoder.encode(file.getPath(), "UTF-8"));

            HttpURLConnection whole = (HttpURLConnection) url.openConnection();
            assertEquals(200, whole.getResponseCode());
            // The .mp4 file is served as video/mp4.
            assertEquals("video/mp4", whole.getContentType());
            assertArrayEquals(content, whole.getInputStream().readAllBytes());

            HttpURLConnection part = (HttpURLConnection) url.openConnection();
            // An open range from byte 10 runs to the last byte, 15, of 16, hence the status 206,
            // the header "bytes 10-15/16" and the six bytes "abcdef".
            part.setRequestProperty("Range", "bytes=10-");
            assertEquals(206, part.getResponseCode());
            assertEquals("bytes 10-15/16", part.getHeaderField("Content-Range"));
            assertArrayEquals("abcdef".getBytes("UTF-8"), part.getInputStream().readAllBytes());

            // A path that was never added, and has no file behind it, gets 404.
            HttpURLConnection missing = (HttpURLConnection) new URL(base + "/file?path=/no/such/file").openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void servesNoFileTheAppDidNotPutInThePage() throws Exception {
        // The file exists on disk but was never added to server.files, so the server must refuse
        // it.
        File other = new File(RuntimeEnvironment.getApplication().getFilesDir(), "other.mp4");
        Files.write(other.toPath(), new byte[]{1, 2, 3});
        HttpServer server = new HttpServer(RuntimeEnvironment.getApplication());
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getPort() + "/file?path=" + URLEncoder.encode(other.getPath(), "UTF-8"));
            assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
        } finally {
            server.stop();
        }
    }
}
