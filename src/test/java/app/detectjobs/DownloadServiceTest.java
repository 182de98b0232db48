/*
 * Serves a 40000-byte file and a two-segment HLS playlist from an in-process HTTP server. Each
 * test inserts a download entry pointing at one of them and starts DownloadService from the intent
 * the app recorded. The first test checks the foreground notification, the bytes of the landed
 * file, the finished download's notification and its tap intent. It then checks that with
 * download_notification_enable off, background task 2 leaves nothing under id 1002. The second
 * test checks that the playlist's segments are joined in order into one file. Teardown destroys
 * the service, stops the server and resets the shared download stores.
 */
package app.detectjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.controller.AppSettings;
import app.download.DatabaseProvider;
import app.download.DownloadRows;
import app.download.DownloadedTaskController;
import app.module.BackgroundTask;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.service.DownloadService;
import com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity;
import com.sun.net.httpserver.HttpServer;

import download.cursor.DownloadedTaskCursor;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 8: an added download runs under the download service's notification, lands as a file and is told by its own notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Every byte is set to 7 in setUp, so the landed file can be compared byte for byte with this
     * array.
     */
    private static final byte[] MOVIE = new byte[40000];
    private HttpServer server;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(MOVIE, (byte) 7);
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the entry URLs are built, so no fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/movie.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, MOVIE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(MOVIE);
            }
        });
        // Any path ending in .m3u8 gets the playlist. seg0.ts gets a segment filled with 1s, and
        // every other path gets one filled with 2s, so the order of the segments in the output is
        // visible.
        server.createContext("/live/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith(".m3u8")
                    ? ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes()
                    : segment(path.endsWith("seg0.ts") ? 1 : 2);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static byte[] segment(int fill) {
        // Each segment is three 188-byte transport stream packets, 564 bytes in all.
        byte[] ts = new byte[188 * 3];
        Arrays.fill(ts, (byte) fill);
        return ts;
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        server.stop(0);
        DownloadStores.reset();
    }

    /** The file of the first downloaded row, once the download has landed. */
    private static File downloadedFile(Application app) throws InterruptedException {
        DownloadedTaskController downloaded = DownloadedTaskController.getInstance(app);
        DownloadedTaskCursor rows = downloaded.getTask(0L);
        // Polls up to 1000 times at 20 ms intervals. The cursor is closed and queried again each
        // round, because an open cursor keeps the rows of its original query.
        for (int i = 0; i < 1000 && rows.getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            rows.close();
            rows = downloaded.getTask(0L);
        }
        // If no row arrived in time, the test fails here instead of later on a missing path.
        assertTrue(rows.moveToFirst());
        File file = new File(rows.getLocalPath());
        rows.close();
        return file;
    }

    @Test
    public void anAddedDownloadRunsInTheForegroundItsFileLandsAndItsNotificationOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the media picker hands on for a chosen video.
        DownloadEntryData entry = new DownloadEntryData();
        entry.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/movie.mp4";
        entry.title = "movie.mp4";
        // The MIME type is carried in thumbnailUrl, not in a picture address.
        entry.thumbnailUrl = "video/mp4";
        DatabaseProvider.getInstance(app).insertAll(Collections.singletonList(entry));

        // startedService drains every start intent that Robolectric recorded and keeps the last
        // one for this service, so the service runs with the extras the app sent.
        Intent start = DownloadStores.startedService(app, DownloadService.class);
        assertNotNull(start);
        // Robolectric does not run started services by itself, so the service is built from that
        // intent and given create and one start command.
        service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(foreground);
        assertEquals(1001, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Downloading", shadowOf(foreground).getContentTitle().toString());

        File file = downloadedFile(app);
        assertArrayEquals(MOVIE, Files.readAllBytes(file.toPath()));

        // the finished download's own notification, whose tap opens it, unless the completion alert is off
        DownloadedTaskCursor rows = DownloadedTaskController.getInstance(app).getTask(0L);
        rows.moveToFirst();
        long id = rows.getId();
        rows.close();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The finished download's notification id is the row id plus 2000; waitUntil polls because
        // the notification may be posted after the file has landed.
        DownloadRows.waitUntil(() -> notifications.getNotification((int) (id + 2000)) != null);
        Notification done = notifications.getNotification((int) (id + 2000));
        assertEquals("download_result", done.getChannelId());
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(DownloadResultNotificationHandleEmptyActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("download_complete", tap.getStringExtra("action"));
        assertEquals(id, tap.getLongExtra("download_task_id", -1));
        AppSettings.prefs.putBoolean(app, "download_notification_enable", false);
        // With the completion alert setting now off, running background task 2 must post nothing
        // under id 1002.
        new BackgroundTask(app, 2).run();
        assertNull(notifications.getNotification(1002));
    }

    @Test
    public void anAddedHlsPlaylistIsFetchedSegmentBySegmentIntoOneFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadEntryData entry = new DownloadEntryData();
        entry.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/live/index.m3u8";
        entry.title = "live.mp4";
        entry.thumbnailUrl = "video/mp4";
        DatabaseProvider.getInstance(app).insertAll(Collections.singletonList(entry));
        service = Robolectric.buildService(DownloadService.class,
                DownloadStores.startedService(app, DownloadService.class)).create().startCommand(0, 1);

        File file = downloadedFile(app);
        // The expected file is segment 1 followed by segment 2, 564 bytes each, which shows that
        // the segments are joined in playlist order with nothing between them.
        byte[] both = new byte[188 * 6];
        System.arraycopy(segment(1), 0, both, 0, 188 * 3);
        System.arraycopy(segment(2), 0, both, 188 * 3, 188 * 3);
        assertArrayEquals(both, Files.readAllBytes(file.toPath()));
    }
}
