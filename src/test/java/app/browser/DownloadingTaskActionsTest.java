/*
 * Runs downloads from the downloading tab against a local HTTP server, using rows put straight
 * into the task cache before the activity is built. Each test picks a row through the list and
 * starts, retries or deletes it. It then polls the databases until the task has left the cache or
 * reached the downloaded_task table. The server answers every path with the same short body,
 * except flaky.mp4, which fails until a test sets flakyUp.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.download.DatabaseProvider;
import app.download.DownloadRows;
import app.ui.dialog.DeleteTaskDialog;

/** The downloading tab: a paused task resumes and finishes; a task deleted after the confirm goes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingTaskActionsTest {
    /**
     * Every successful response sends exactly these bytes, with their length as the content
     * length.
     */
    private static final byte[] BODY = "a small video file".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile boolean flakyUp;

    @Before
    public void setUp() throws Exception {
        DownloadRows.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // flaky.mp4 fails until the test brings it up
            if (!flakyUp && exchange.getRequestURI().getPath().equals("/flaky.mp4")) {
                // A length of -1 sends the 503 with no body.
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
        DownloadRows.clear();
    }

    /**
     * Inserts a task for the given file name pointing at the local server, sets its cached state
     * to 7, and returns the new id. Tests call it before building the activity, so the list loads
     * these rows on its first query.
     */
    private long paused(DatabaseProvider tasks, String name) {
        DownloadEntryData entry = new DownloadEntryData();
        entry.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        entry.title = name;
        entry.thumbnailUrl = "video/mp4";
        long id = tasks.insert(entry);
        tasks.taskCache.updateState(7, id);
        return id;
    }

    /**
     * Counts rows with this name in the downloaded_task table by querying SQLite directly;
     * try-with-resources closes the cursor.
     */
    private static int downloadedRows(DatabaseProvider tasks, String name) {
        try (Cursor c = tasks.taskDao.helper.getReadableDatabase().query("downloaded_task", null, "name = ?", new String[] {name}, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aPausedTaskResumesToTheDownloadedListAndADeletedOneGoes() throws Exception {
        DatabaseProvider tasks = DatabaseProvider.getInstance(RuntimeEnvironment.getApplication());
        long resumed = paused(tasks, "resumed.mp4");
        long deleted = paused(tasks, "deleted.mp4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.selectTab(1);
        DownloadingListFragment fragment = (DownloadingListFragment) activity.getCurrentFragment();
        // Both seeded rows must be loaded before the selection below refers to them.
        DownloadRows.waitUntil(() -> fragment.adapter.items != null && fragment.adapter.items.size() == 2);
        assertEquals(2, fragment.adapter.items.size());

        fragment.setEditMode(true);
        // selectedItems holds task ids, so the id from paused is added directly instead of tapping
        // the row.
        fragment.adapter.selectedItems.add(resumed);
        fragment.requireView().findViewById(social.media.downloader.video.picture.saver.R.id.fl_start).performClick();
        // A finished download must both appear in downloaded_task and leave the task cache.
        DownloadRows.waitUntil(() -> downloadedRows(tasks, "resumed.mp4") == 1 && tasks.taskCache.getTask(resumed) == null);
        assertEquals(1, downloadedRows(tasks, "resumed.mp4"));
        assertNull(tasks.taskCache.getTask(resumed));

        fragment.setEditMode(true);
        fragment.adapter.selectedItems.add(deleted);
        // This click only asks for confirmation; the task stays until the dialog's positive action
        // runs.
        fragment.requireView().findViewById(social.media.downloader.video.picture.saver.R.id.fl_delete).performClick();
        ShadowLooper.idleMainLooper();
        DeleteTaskDialog dialog = (DeleteTaskDialog) fragment.getChildFragmentManager().findFragmentByTag("DeleteDownloadingTaskDialogFragment");
        dialog.onPositiveClick();
        DownloadRows.waitUntil(() -> tasks.taskCache.getTask(deleted) == null);
        assertNull(tasks.taskCache.getTask(deleted));
        // The list refreshes after the cache, so it is polled separately.
        DownloadRows.waitUntil(() -> fragment.adapter.items.isEmpty());
        assertTrue(fragment.adapter.items.isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedTaskTappedStartsAgainAndWiFiChangesReachTheList() throws Exception {
        DatabaseProvider tasks = DatabaseProvider.getInstance(RuntimeEnvironment.getApplication());
        long failed = paused(tasks, "failed.mp4");
        // The state is overwritten with 10 before the activity is built, so the row starts in that
        // state.
        tasks.taskCache.updateState(10, failed);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.selectTab(1);
        DownloadingListFragment fragment = (DownloadingListFragment) activity.getCurrentFragment();
        androidx.recyclerview.widget.RecyclerView rows = fragment.requireView().findViewById(social.media.downloader.video.picture.saver.R.id.rv_downloading);
        // Waits for the single row to be bound before its start control is tapped.
        DownloadRows.waitUntil(() -> rows.findViewById(social.media.downloader.video.picture.saver.R.id.img_pause_or_start) != null);
        rows.findViewById(social.media.downloader.video.picture.saver.R.id.img_pause_or_start).performClick();
        DownloadRows.waitUntil(() -> downloadedRows(tasks, "failed.mp4") == 1);
        assertEquals(1, downloadedRows(tasks, "failed.mp4"));

        // The broadcast reaches registered receivers once the main looper is idled, after which
        // wifiEnabled follows the state extra: enabled sets it true, disabled sets it false.
        activity.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, android.net.wifi.WifiManager.WIFI_STATE_ENABLED));
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.wifiEnabled);
        activity.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, android.net.wifi.WifiManager.WIFI_STATE_DISABLED));
        ShadowLooper.idleMainLooper();
        assertTrue(!fragment.wifiEnabled);
        controller.pause().stop().destroy();
    }

    @Test
    public void theRetryButtonOfAFailedTaskDownloadsItAgain() throws Exception {
        DatabaseProvider tasks = DatabaseProvider.getInstance(RuntimeEnvironment.getApplication());
        long flaky = paused(tasks, "flaky.mp4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().selectTab(1);
        DownloadingListFragment fragment = (DownloadingListFragment) controller.get().getCurrentFragment();
        androidx.recyclerview.widget.RecyclerView rows = fragment.requireView().findViewById(social.media.downloader.video.picture.saver.R.id.rv_downloading);
        DownloadRows.waitUntil(() -> rows.findViewById(social.media.downloader.video.picture.saver.R.id.img_pause_or_start) != null);
        rows.findViewById(social.media.downloader.video.picture.saver.R.id.img_pause_or_start).performClick();
        // Text starting with "Retry (" shows that the failed attempt has reached the row.
        DownloadRows.waitUntil(() -> {
            android.widget.Button button = rows.findViewById(social.media.downloader.video.picture.saver.R.id.btn_action);
            // the row shows the failure while the download thread still reports it, before the queue lets the task go
            return button != null && button.isShown() && button.getText().toString().startsWith("Retry (") && !tasks.downloadManager.isTaskActive(flaky);
        });
        // Bringing the path up only now guarantees the first attempt got the 503.
        flakyUp = true;
        rows.findViewById(social.media.downloader.video.picture.saver.R.id.btn_action).performClick();
        DownloadRows.waitUntil(() -> downloadedRows(tasks, "flaky.mp4") == 1);
        assertEquals(1, downloadedRows(tasks, "flaky.mp4"));
        controller.pause().stop().destroy();
    }
}
