/*
 * Starts a loopback HTTP server before each test with two paths. One serves from the offset in a
 * Range header with 206; the other always sends the whole body with 200. Each test builds a task
 * pointing at the server and a downloader whose listener records events. It calls startDownload,
 * then checks the events, the Range headers received and the destination's bytes. Since the checks
 * run right after startDownload returns, the download has to be finished by then. The resume tests
 * first write the body's first ten bytes to the downloader's temp file.
 */
package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.task2.DownloadTask;
import downloader.MediaEventListener;

/** A single file fetched over HTTP from this machine: a fresh download and a resumed one. */
@RunWith(RobolectricTestRunner.class)
public class SingleFileDownloaderTest {
    private static final byte[] BODY = "0123456789 a video's bytes, served whole or from an offset".getBytes(StandardCharsets.UTF_8);
    /**
     * One entry per request to /video.mp4; a request without a Range header is recorded as the
     * string "null".
     */
    private final List<String> ranges = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which task() reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Only the open-ended form "bytes=N-" is parsed: substring(6) skips "bytes=" and the
            // end index drops the dash, so "bytes=10-" gives 10.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
            byte[] part = Arrays.copyOfRange(BODY, from, BODY.length);
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // A ranged request gets 206 with only the tail; a plain one gets 200 with the whole
            // body. Either way the length matches the bytes written.
            exchange.sendResponseHeaders(range == null ? 200 : 206, part.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(part);
            }
        });
        // This path ignores any Range header and always answers 200 with the full body, as a
        // server without range support would.
        server.createContext("/whole.mp4", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadTask task(String name) {
        DownloadTask task = new DownloadTask();
        // Id 7 is what the listener's "complete 7" event is checked against.
        task.taskId = 7L;
        task.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4";
        task.destPath = new File(dir, name).getAbsolutePath();
        return task;
    }

    private SingleFileDownloader downloader() {
        SingleFileDownloader downloader = new SingleFileDownloader();
        downloader.listener = new MediaEventListener() {
            @Override
            public void onComplete(long taskId) {
                events.add("complete " + taskId);
            }

            @Override
            public void onError(int errorCode, long taskId) {
                events.add("error " + errorCode);
            }
        };
        return downloader;
    }

    @Test
    public void fetchesTheFileIntoItsDestination() throws Exception {
        DownloadTask task = task("a.mp4");
        downloader().startDownload(task);

        assertEquals(Arrays.asList("complete 7"), events);
        assertArrayEquals(BODY, Files.readAllBytes(new File(task.destPath).toPath()));
    }

    @Test
    public void resumesFromThePartialFile() throws Exception {
        DownloadTask task = task("b.mp4");
        // Ten bytes of the body already sit in the temp file, so a resume should ask only for the
        // rest.
        Files.write(SingleFileDownloader.getTempFile(task).toPath(), Arrays.copyOf(BODY, 10));
        downloader().startDownload(task);

        // Exactly one request was made, and it started at offset 10, right after the partial
        // file's bytes.
        assertEquals(Arrays.asList("bytes=10-"), ranges);
        assertEquals(Arrays.asList("complete 7"), events);
        assertArrayEquals(BODY, Files.readAllBytes(new File(task.destPath).toPath()));
    }

    @Test
    public void startsOverWhenTheServerSendsTheWholeFileToAResume() throws Exception {
        DownloadTask task = task("c.mp4");
        task.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/whole.mp4";
        // A resume here gets the whole file again with 200. The destination only equals BODY if
        // the ten partial bytes were not kept in front of it.
        Files.write(SingleFileDownloader.getTempFile(task).toPath(), Arrays.copyOf(BODY, 10));
        downloader().startDownload(task);

        assertEquals(Arrays.asList("complete 7"), events);
        assertArrayEquals(BODY, Files.readAllBytes(new File(task.destPath).toPath()));
    }
}
