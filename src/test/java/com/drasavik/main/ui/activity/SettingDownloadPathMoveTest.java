/*
 * Seeds one downloaded file under download location 1, together with a matching database row, then
 * drives SettingActivity's download-path row. Choosing external storage and saving must switch the
 * stored path to 2 and show a confirm dialog. Its positive button must move the file under the new
 * root and rewrite the row's filePath. Both steps finish off the main thread, so the test polls
 * with DownloadRows.waitUntil; DownloadRows.clear runs before and after the test.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.download.DownloadRows;
import app.download.DownloadedTaskController;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** Moving the downloads to the other storage: the settings' download path, once changed, moves each file and its row. */
@RunWith(RobolectricTestRunner.class)
public class SettingDownloadPathMoveTest {

    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
    }

    @Test
    public void changingTheDownloadPathMovesTheFilesAndTheirRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test relies on starting at location 1; a state left at 2 fails it here, before
        // anything is moved.
        assertEquals(1, AppSettings.getDownloadPath(app));
        // The "day" subfolder shows that a move keeps the relative folder: day/clip.mp4 under root
        // 1 must end up as day/clip.mp4 under root 2.
        File from = new File(DownloadPaths.getFileDir(0, app, 1), "day");
        from.mkdirs();
        File file = new File(from, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes give a non-empty file whose length is recorded in fileSize.
            out.write(new byte[64]);
        }
        DownloadedTaskData data = new DownloadedTaskData();
        data.url = "http://127.0.0.1/clip.mp4";
        data.title = "clip.mp4";
        data.filePath = file.getPath();
        data.fileSize = file.length();
        data.createTime = data.finishTime = System.currentTimeMillis();
        DownloadedTaskController rows = DownloadedTaskController.getInstance(app);
        // The row is inserted before the activity opens, and the returned id is used later to read
        // the same row back.
        long id = rows.database.insertTask(data);

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().visible();
        SettingActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_setting);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // The tall layout binds the download-path row as a child wherever it sits in the list.
        list.layout(0, 0, 1080, 20000);
        String title = activity.getString(R.string.download_path);
        // The loop does not stop at a match; it clicks every row whose left label matches, and
        // exactly one is expected.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_left);
            if (label != null && title.contentEquals(label.getText())) {
                list.getChildAt(i).findViewById(R.id.ll_item_text).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        DialogFragment choose = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseDownloadPathDialogFragment");
        choose.requireView().findViewById(R.id.rl_external).performClick();
        choose.requireView().findViewById(R.id.btn_save).performClick();
        // The confirm fragment appears only after background work, so a single idle is not enough
        // and the tag is polled instead.
        DownloadRows.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ChangeDownloadPathDialogFragment") != null);
        // The stored setting has already changed before the user confirms the move.
        assertEquals(2, AppSettings.getDownloadPath(app));

        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChangeDownloadPathDialogFragment");
        ask.requireView().findViewById(R.id.btn_positive).performClick();
        File moved = new File(new File(DownloadPaths.getFileDir(0, app, 2), "day"), "clip.mp4");
        // Polls the database row until it points at the new path; only then are the file checks
        // meaningful.
        DownloadRows.waitUntil(() -> moved.getPath().equals(rows.database.getTask(id).filePath));
        assertTrue(moved.exists());
        // The old file must be gone, so the file was moved rather than copied.
        assertFalse(file.exists());
        assertEquals(moved.getPath(), rows.database.getTask(id).filePath);
        controller.pause().stop().destroy();
    }
}
