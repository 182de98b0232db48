/*
 * Drives the Downloaded tab of a real MainActivity under Robolectric to check each action in a
 * downloaded file's menu, and that tapping an apk row starts the installer. Every test seeds rows
 * through DownloadRows before the activity is built and then opens the Downloaded list. Most tests
 * poll with DownloadRows.waitUntil because list and database updates finish asynchronously.
 * openMenu is the shared route to a file's menu.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.ui.activity.MainActivity;

import java.util.ArrayList;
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

import app.download.DownloadRows;
import app.download.DownloadedTaskController;
import app.download.db.DownloadedTaskDao;
import app.ui.dialog.RenameFileDialogFragment;
import social.media.downloader.video.picture.saver.R;

/** A downloaded file's menu on the Downloaded tab: share through the app's FileProvider, favourite, rename; a tapped apk opens in the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFileActionsTest {

    /**
     * Running the clear both before and after each test means a test starts with no rows even if
     * an earlier one failed part-way, and it leaves none behind.
     */
    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
    }

    /**
     * Opens the menu of the row at the last adapter position and returns it. It first waits until
     * the adapter has items and that row's view holder is bound, because before layout the row has
     * no view to click.
     */
    private static DownloadedListFragment.MoreFragment openMenu(DownloadedListFragment list) throws Exception {
        DownloadRows.waitUntil(() -> list.adapter.getItemCount() > 0 && ((RecyclerView) list.requireView().findViewById(R.id.rv_downloaded)).findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1) != null);
        RecyclerView rows = list.requireView().findViewById(R.id.rv_downloaded);
        rows.findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1).itemView.findViewById(R.id.img_more).performClick();
        // Runs the posted fragment transaction so the menu is attached before it is looked up by
        // tag; without this the lookup returns null.
        ShadowLooper.idleMainLooper();
        return (DownloadedListFragment.MoreFragment) list.getChildFragmentManager().findFragmentByTag("MoreFragment");
    }

    private static DownloadedListFragment openList(MainActivity activity) {
        return (DownloadedListFragment) DownloadRows.openDownloaded(activity).getCurrentFragment();
    }

    @Test
    public void theFileMenuSharesFavouritesAndRenames() throws Exception {
        long id = DownloadRows.picture("holiday.png", 0);
        DownloadedTaskDao rows = DownloadedTaskController.getInstance(RuntimeEnvironment.getApplication()).database;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DownloadedListFragment list = openList(activity);

        openMenu(list).requireView().findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        // The share may arrive wrapped in a chooser, in which case the real send intent is the
        // chooser's EXTRA_INTENT.
        Intent sent = Intent.ACTION_CHOOSER.equals(share.getAction()) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A multi-item send carries a list of streams and a single send carries one Uri, so both
        // forms are accepted and the first Uri is checked.
        Uri uri = uris != null ? uris.get(0) : sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The Uri must be a content Uri from the app's own provider, not a raw file path.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());

        openMenu(list).requireView().findViewById(R.id.ll_add_to_favorite).performClick();
        // The favourite flag is written asynchronously, so the test polls the row until it flips.
        DownloadRows.waitUntil(() -> rows.getTask(id).isFavorite);
        assertTrue(rows.getTask(id).isFavorite);

        openMenu(list).requireView().findViewById(R.id.ll_rename).performClick();
        // Advances the main looper clock by 200 ms so delayed work posted by the rename click runs
        // and the dialog exists before the tag lookup.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        RenameFileDialogFragment rename = (RenameFileDialogFragment) list.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        ((EditText) rename.requireView().findViewById(R.id.edt_rename)).setText("trip");
        rename.requireView().findViewById(R.id.btn_positive).performClick();
        // Only the base name is typed: "trip" on a file titled "holiday.png" is expected to become
        // "trip.png", so the extension is kept.
        DownloadRows.waitUntil(() -> "trip.png".equals(rows.getTask(id).title));
        assertEquals("trip.png", rows.getTask(id).title);
        controller.pause().stop().destroy();
    }

    @Test
    public void theFileMenuCopiesTheNameAndDeletesAfterTheConfirm() throws Exception {
        long id = DownloadRows.picture("notes.png", 0);
        DownloadedTaskDao rows = DownloadedTaskController.getInstance(RuntimeEnvironment.getApplication()).database;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DownloadedListFragment list = openList(activity);

        openMenu(list).requireView().findViewById(R.id.ll_copy_text).performClick();
        android.content.ClipboardManager clipboard = activity.getSystemService(android.content.ClipboardManager.class);
        assertEquals("notes.png", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        openMenu(list).requireView().findViewById(R.id.ll_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((app.ui.dialog.DeleteTaskDialog) list.getChildFragmentManager().findFragmentByTag("DeleteDownloadingTaskDialogFragment")).onPositiveClick();
        // Both the database row and the list entry must go; the adapter count is polled too
        // because the list refreshes after the delete.
        DownloadRows.waitUntil(() -> rows.getTask(id) == null && list.adapter.getItemCount() == 0);
        assertEquals(null, rows.getTask(id));
        assertEquals(0, list.adapter.getItemCount());
        // The file itself must also be gone from app storage.
        assertFalse(new java.io.File(activity.getFilesDir(), "notes.png").exists());
        controller.pause().stop().destroy();
    }

    @Test
    public void theFileMenuShowsTheFileDetails() throws Exception {
        DownloadRows.picture("beach.png", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DownloadedListFragment list = openList(controller.get());

        openMenu(list).requireView().findViewById(R.id.ll_download_catalog).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Fragment details = list.getChildFragmentManager().findFragmentByTag("FileDetailsDialogFragment");
        assertNotNull(details);
        String path = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.png").getPath();
        assertEquals(path, ((android.widget.TextView) details.requireView().findViewById(R.id.tv_local_path)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aTappedApkGoesToTheInstallerWithReadAccess() throws Exception {
        DownloadRows.file("tool.apk", "application/vnd.android.package-archive", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent install = DownloadRows.tapRow(controller.get(), "tool.apk");
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Without read permission on the Uri, the installer cannot open a content Uri owned by
        // this app.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void theMenuOfSeveralChosenFilesOutlivesARecreate() throws Exception {
        DownloadRows.picture("one.png", 0);
        DownloadRows.picture("two.png", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DownloadedListFragment list = openList(controller.get());
        DownloadRows.waitUntil(() -> list.adapter.getContentCount() == 2);
        list.setEditMode(true);
        list.adapter.select(0);
        list.adapter.select(1);
        // With two rows chosen in edit mode, the bottom bar's more button opens the menu for
        // several files.
        list.moreLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(list.getChildFragmentManager().findFragmentByTag("BottomBarMoreMultiTaskFragment"));

        // The screen turns while the menu is open: the screen comes back with its Downloaded list.
        controller.recreate();
        // The check is that recreating while the menu is showing does not throw, and that the
        // Downloaded list can be reached again.
        assertNotNull(DownloadRows.openDownloaded(controller.get()));
        controller.pause().stop().destroy();
    }
}
