/*
 * Exercises DownloadTaskPhotoViewActivity over picture rows seeded by DownloadRows. openViewer
 * builds the activity on one task with album id -1 and a PNG MIME type, and renameShown fires the
 * rename callback, waits for RenameFileDialogFragment and submits a name. One test renames the
 * shown picture, checks the database title and the file on disk, then deletes through
 * DeleteTaskDialog and expects the adapter to shrink from 2 to 1. The other clears a row's local
 * path and expects the name_exist toast on rename.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloadRows;
import app.download.DownloadedTaskController;
import app.download.db.DownloadedTaskDao;
import app.ui.dialog.DeleteTaskDialog;
import app.ui.dialog.RenameFileDialogFragment;
import social.media.downloader.video.picture.saver.R;

/** The photo viewer pages through the downloaded pictures; rename and delete act on the one shown. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskPhotoViewActivityTest {

    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
    }

    @Test
    public void theViewerRenamesAndDeletesTheShownPicture() throws Exception {
        long first = DownloadRows.picture("first.png", 0);
        long second = DownloadRows.picture("second.png", 0);
        DownloadedTaskDao rows = DownloadedTaskController.getInstance(RuntimeEnvironment.getApplication()).database;
        ActivityController<DownloadTaskPhotoViewActivity> controller = openViewer(second);
        DownloadTaskPhotoViewActivity activity = controller.get();
        // Both rows are paged even though the viewer was opened on the second, and the current
        // task id is the one requested.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(second, activity.adapter.getCurrentTaskId());

        renameShown(activity, "renamed");
        // Only the base name is typed; the stored title is expected to keep the .png extension, so
        // "renamed" becomes "renamed.png".
        DownloadRows.waitUntil(() -> "renamed.png".equals(rows.getTask(second).title));
        assertEquals("renamed.png", rows.getTask(second).title);
        // The row's filePath must point at an existing file after the rename, so the stored path
        // and the file on disk stay in step.
        assertTrue(new File(rows.getTask(second).filePath).exists());

        // The current id is read again rather than reusing second, so the delete targets whatever
        // the viewer is showing.
        long shown = activity.adapter.getCurrentTaskId();
        // The clicked view passed is null; the callback is expected to act on the activity's
        // current picture and show the delete dialog.
        new app.listener.DownloadTaskDeleteCallbacks(activity).onButtonClick(null);
        ShadowLooper.idleMainLooper();
        ((DeleteTaskDialog) activity.getSupportFragmentManager().findFragmentByTag("DeleteDownloadingTaskDialogFragment")).onPositiveClick();
        // The wait ends only after both the row removal and the adapter update have happened; the
        // database change alone is not enough.
        DownloadRows.waitUntil(() -> rows.getTask(shown) == null && activity.adapter.getItemCount() == 1);
        assertNull(rows.getTask(shown));
        assertEquals(1, activity.adapter.getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void renamingAPictureWithNoSavedPathSaysItFailed() throws Exception {
        long lost = DownloadRows.picture("lost.png", 0);
        // Clearing the saved path leaves a row with no file location, and the rename is expected
        // to report that as a failure.
        DownloadedTaskController.getInstance(RuntimeEnvironment.getApplication()).updateLocalPath(lost, null);
        ActivityController<DownloadTaskPhotoViewActivity> controller = openViewer(lost);
        DownloadTaskPhotoViewActivity activity = controller.get();

        renameShown(activity, "renamed");
        DownloadRows.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /** Opens the viewer on a picture, as the downloaded list does. */
    private static ActivityController<DownloadTaskPhotoViewActivity> openViewer(long taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskPhotoViewActivity.class)
                .putExtra("task_id", taskId).putExtra("album_id", -1L).putExtra("mime_type", "image/png");
        ActivityController<DownloadTaskPhotoViewActivity> controller = Robolectric.buildActivity(DownloadTaskPhotoViewActivity.class, intent).setup().visible();
        // Draining the main looper before returning lets the viewer load its rows before the test
        // reads the adapter.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Taps rename and confirms the given name in its dialog. */
    private static void renameShown(DownloadTaskPhotoViewActivity activity, String name) throws Exception {
        new app.listener.PhotoViewCallbacks2(activity).onButtonClick(null);
        // The dialog appears asynchronously, so its fragment is polled by tag with the shared
        // waitFor.
        RenameFileDialogFragment rename = DownloadResultNotificationHandleEmptyActivityTest.waitFor(() ->
                (RenameFileDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment"));
        // Advancing the main looper by 200 ms lets the dialog create its view; requireView throws
        // if the view does not exist yet.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ((EditText) rename.requireView().findViewById(R.id.edt_rename)).setText(name);
        rename.requireView().findViewById(R.id.btn_positive).performClick();
    }
}
