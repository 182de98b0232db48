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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskPhotoViewActivity.class)
                .putExtra("task_id", second).putExtra("album_id", -1L).putExtra("mime_type", "image/png");
        ActivityController<DownloadTaskPhotoViewActivity> controller = Robolectric.buildActivity(DownloadTaskPhotoViewActivity.class, intent).setup().visible();
        DownloadTaskPhotoViewActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(second, activity.adapter.getCurrentTaskId());

        new app.listener.PhotoViewCallbacks2(activity).onButtonClick(null);
        RenameFileDialogFragment rename = DownloadResultNotificationHandleEmptyActivityTest.waitFor(() ->
                (RenameFileDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ((EditText) rename.requireView().findViewById(R.id.edt_rename)).setText("renamed");
        rename.requireView().findViewById(R.id.btn_positive).performClick();
        DownloadRows.waitUntil(() -> "renamed.png".equals(rows.getTask(second).title));
        assertEquals("renamed.png", rows.getTask(second).title);
        assertTrue(new File(rows.getTask(second).filePath).exists());

        long shown = activity.adapter.getCurrentTaskId();
        new app.listener.DownloadTaskDeleteCallbacks(activity).onButtonClick(null);
        ShadowLooper.idleMainLooper();
        ((DeleteTaskDialog) activity.getSupportFragmentManager().findFragmentByTag("DeleteDownloadingTaskDialogFragment")).onPositiveClick();
        DownloadRows.waitUntil(() -> rows.getTask(shown) == null && activity.adapter.getItemCount() == 1);
        assertNull(rows.getTask(shown));
        assertEquals(1, activity.adapter.getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void renamingAPictureWithNoSavedPathSaysItFailed() throws Exception {
        long lost = DownloadRows.picture("lost.png", 0);
        DownloadedTaskController.getInstance(RuntimeEnvironment.getApplication()).updateLocalPath(lost, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskPhotoViewActivity.class)
                .putExtra("task_id", lost).putExtra("album_id", -1L).putExtra("mime_type", "image/png");
        ActivityController<DownloadTaskPhotoViewActivity> controller = Robolectric.buildActivity(DownloadTaskPhotoViewActivity.class, intent).setup().visible();
        DownloadTaskPhotoViewActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        new app.listener.PhotoViewCallbacks2(activity).onButtonClick(null);
        RenameFileDialogFragment rename = DownloadResultNotificationHandleEmptyActivityTest.waitFor(() ->
                (RenameFileDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ((EditText) rename.requireView().findViewById(R.id.edt_rename)).setText("renamed");
        rename.requireView().findViewById(R.id.btn_positive).performClick();
        DownloadRows.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
