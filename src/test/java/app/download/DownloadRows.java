package app.download;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import app.browser.DownloadedParentListFragment;
import app.controller.AlbumController;

import com.drasavik.main.ui.activity.MainActivity;
import social.media.downloader.video.picture.saver.R;

/** Test data: downloaded files with their rows, and the rows cleared again after a test. */
public final class DownloadRows {
    /** When the last file was saved: each one is saved a moment after the one before, as downloads end one at a time. */
    private static long savedAt;

    private DownloadRows() {}

    /** The main screen's Downloaded tab, opened as its tab bar opens it. */
    public static DownloadedParentListFragment openDownloaded(MainActivity activity) {
        activity.selectTab(2);
        ShadowLooper.idleMainLooper();
        return (DownloadedParentListFragment) activity.getCurrentFragment().getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
    }

    /** The Downloaded tab's row of that file tapped, as a user opens it: the intent of the screen it starts. */
    public static Intent tapRow(MainActivity activity, String name) throws InterruptedException {
        RecyclerView rows = openDownloaded(activity).getCurrentFragment().requireView().findViewById(R.id.rv_downloaded);
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount() && row[0] == null; i++) {
                TextView title = rows.getChildAt(i).findViewById(R.id.tv_author_name);
                row[0] = title != null && name.contentEquals(title.getText()) ? rows.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        row[0].performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** A downloaded picture: a real PNG file and its downloaded_task row, in the album given. */
    public static long picture(String name, long albumId) throws Exception {
        return file(name, "image/png", albumId);
    }

    /** A downloaded file of the MIME type (a PNG for pictures, some bytes else) and its row. */
    public static long file(String name, String mimeType, long albumId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (mimeType.startsWith("image/")) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(name.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        DownloadedTaskData data = new DownloadedTaskData();
        data.url = "http://127.0.0.1/" + name;
        data.referrer = "http://127.0.0.1/page";
        data.title = name;
        data.filePath = file.getPath();
        data.localFilePath = mimeType;
        data.fileSize = file.length();
        data.contentLength = albumId;
        data.createTime = data.finishTime = savedAt = Math.max(System.currentTimeMillis(), savedAt + 1);
        return DownloadedTaskController.getInstance(app).database.insertTask(data);
    }

    /**
     * The process-wide download stores are dropped, their work let finish first, so that each test
     * opens its own database with its own application (whose settings, such as the sort, they read).
     */
    public static void clear() throws InterruptedException {
        DatabaseProvider provider = ReflectionHelpers.getStaticField(DatabaseProvider.class, "instance");
        for (java.util.concurrent.ExecutorService executor : new java.util.concurrent.ExecutorService[] {
                provider == null ? null : provider.executor,
                DownloadedTaskController.INSTANCE == null ? null : DownloadedTaskController.INSTANCE.executor}) {
            if (executor != null) {
                executor.shutdown();
                executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
        ReflectionHelpers.setStaticField(DatabaseProvider.class, "instance", null);
        DownloadedTaskController.INSTANCE = null;
        AlbumController.instance = null;
        app.videodb.VideoDatabaseSingleton.instance = null;
    }

    /** Runs the main looper, its clock going on, until done or about five seconds passed. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
