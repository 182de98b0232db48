/*
 * Drives the Downloaded tab in MainActivity and AlbumActivity under Robolectric. The tests move a
 * picture into an album, create an album, take a picture out of an album, delete an album, and
 * check that a reused album row shows its menu button again. Download rows come from DownloadRows,
 * which also clears them, and most steps poll with DownloadRows.waitUntil because lists and
 * database writes finish asynchronously. A task's contentLength is read here as its album id, with
 * -1 after removal from an album.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AlbumController;
import app.download.DownloadRows;
import app.download.DownloadedTaskController;
import app.ui.dialog.AlbumSelectDialog;
import app.ui.dialog.CreateAlbumDialog;
import social.media.downloader.video.picture.saver.R;

/** On the Downloaded tab a file moves into an album from its menu, a new album is created from the albums page, and in an album the bottom bar takes a selected file out. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedAlbumsTest {

    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
    }

    @Test
    public void aFileMovesIntoAnAlbumAndANewAlbumIsCreated() throws Exception {
        AlbumController albums = AlbumController.getInstance(RuntimeEnvironment.getApplication());
        // insertAlbum returns the new album's id, which the later checks compare against.
        long trips = albums.insertAlbum("Trips", false);
        // The second argument is the album the picture starts in: 0 here, and an album id in the
        // later tests.
        long id = DownloadRows.picture("beach.png", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DownloadedParentListFragment parent = DownloadRows.openDownloaded(activity);
        DownloadedListFragment list = (DownloadedListFragment) parent.getCurrentFragment();
        // The wait needs both items and a bound view holder for the last one, because the click
        // below goes to that row's menu button.
        DownloadRows.waitUntil(() -> list.adapter.getItemCount() > 0 && ((RecyclerView) list.requireView().findViewById(R.id.rv_downloaded)).findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1) != null);
        RecyclerView rows = list.requireView().findViewById(R.id.rv_downloaded);
        // Rows were cleared, so the last row is the picture just added.
        rows.findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1).itemView.findViewById(R.id.img_more).performClick();
        ShadowLooper.idleMainLooper();
        ((DownloadedListFragment.MoreFragment) list.getChildFragmentManager().findFragmentByTag("MoreFragment"))
                .requireView().findViewById(R.id.ll_add_to_folder).performClick();
        // The album picker appears asynchronously, so its tag is polled for before returnResult
        // hands back the chosen album.
        DownloadRows.waitUntil(() -> list.getChildFragmentManager().findFragmentByTag("SelectAlbumDialogFragment") != null);
        ((AlbumSelectDialog) list.getChildFragmentManager().findFragmentByTag("SelectAlbumDialogFragment")).returnResult(trips, "Trips");
        DownloadedTaskController tasks = DownloadedTaskController.getInstance(activity);
        // The move is written in the background, and the wait ends once the task's contentLength
        // equals the album id.
        DownloadRows.waitUntil(() -> tasks.database.getTask(id).contentLength == trips);
        assertEquals(trips, tasks.database.getTask(id).contentLength);

        ((ViewPager2) parent.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Page 1 of the pager is the albums list, and idling lets it attach before
        // getAlbumListFragment is called.
        ShadowLooper.idleMainLooper();
        DownloadedAlbumListFragment albumList = parent.getAlbumListFragment();
        assertNotNull(albumList);
        // The create button's listener is run directly with a null view, and it opens the name
        // dialog on the album list's fragment manager.
        new CreateAlbumClickListener(parent).onButtonClick(null);
        ShadowLooper.idleMainLooper();
        CreateAlbumDialog create = (CreateAlbumDialog) albumList.getChildFragmentManager().findFragmentByTag("CreateAlbumDialogFragment");
        ((EditText) create.requireView().findViewById(R.id.et_album_name)).setText("Work");
        create.requireView().findViewById(R.id.tv_create).performClick();
        DownloadRows.waitUntil(() -> albums.albumExists("Work"));
        assertTrue(albums.albumExists("Work"));
        // The activity is torn down so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** The row of the album made by the test: the built-in albums have no menu button. */
    private static android.view.View albumRow(DownloadedAlbumListFragment albumList) throws InterruptedException {
        // Each poll scans the rows on screen and keeps the last one with a visible menu button,
        // returning once any is found.
        RecyclerView rows = albumList.requireView().findViewById(R.id.rv_downloaded_album);
        // A one-slot array lets the lambda hand the row out.
        android.view.View[] row = new android.view.View[1];
        DownloadRows.waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                android.view.View button = rows.getChildAt(i).findViewById(R.id.img_more);
                if (button != null && button.getVisibility() == android.view.View.VISIBLE) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void inAnAlbumTheBottomBarTakesTheSelectedFileOut() throws Exception {
        AlbumController albums = AlbumController.getInstance(RuntimeEnvironment.getApplication());
        long trips = albums.insertAlbum("Trips", false);
        // The picture starts inside trips, so taking it out of the album is the change checked
        // below.
        long id = DownloadRows.picture("beach.png", trips);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DownloadedParentListFragment parent = DownloadRows.openDownloaded(controller.get());
        ((ViewPager2) parent.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        albumRow(parent.getAlbumListFragment()).performClick();
        // Clicking the album row starts AlbumActivity, and building it from that intent opens the
        // album's own list.
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        DownloadedListFragment list = album.get().getDownloadedListFragment();
        RecyclerView rows = list.requireView().findViewById(R.id.rv_downloaded);
        DownloadRows.waitUntil(() -> rows.findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1) != null);
        // A long click starts selection with that row selected, and the bottom bar acts on the
        // selection.
        rows.findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1).itemView.performLongClick();
        DownloadRows.waitUntil(() -> list.adapter.getSelectedCount() == 1);

        list.requireView().findViewById(R.id.fl_remove_from_folder).performClick();
        DownloadedTaskController tasks = DownloadedTaskController.getInstance(controller.get());
        // After removal, the test expects -1 in contentLength.
        DownloadRows.waitUntil(() -> tasks.database.getTask(id).contentLength == -1L);
        assertEquals(-1L, tasks.database.getTask(id).contentLength);
        album.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void anAlbumIsDeletedFromItsMenuAfterTheConfirm() throws Exception {
        AlbumController albums = AlbumController.getInstance(RuntimeEnvironment.getApplication());
        long old = albums.insertAlbum("Old", false);
        // The album holds one picture when it is deleted.
        DownloadRows.picture("old.png", old);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DownloadedParentListFragment parent = DownloadRows.openDownloaded(activity);
        ((ViewPager2) parent.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        DownloadedAlbumListFragment albumList = parent.getAlbumListFragment();
        albumRow(albumList).findViewById(R.id.img_more).performClick();
        ShadowLooper.idleMainLooper();
        ((DownloadedAlbumListFragment.AlbumMoreDialogFragment) albumList.getChildFragmentManager().findFragmentByTag("MoreFragment"))
                .requireView().findViewById(R.id.ll_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((app.ui.dialog.DeleteAlbumDialog) albumList.getChildFragmentManager().findFragmentByTag("DeleteAlbumDialogFragment")).onPositiveClick();
        // getAlbum returns null once the delete has been written.
        DownloadRows.waitUntil(() -> albums.getAlbum(old) == null);
        assertEquals(null, albums.getAlbum(old));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRowOnceShowingABuiltInAlbumKeepsTheMenuButtonForAUserAlbum() throws Exception {
        AlbumController.getInstance(RuntimeEnvironment.getApplication()).insertAlbum("Trips", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DownloadedParentListFragment parent = DownloadRows.openDownloaded(controller.get());
        ((ViewPager2) parent.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = parent.getAlbumListFragment().requireView().findViewById(R.id.rv_downloaded_album);
        int tripsPosition = rows.getChildAdapterPosition(albumRow(parent.getAlbumListFragment()));
        // The row three places before the user album is expected to be a built-in album with its
        // menu button hidden.
        RecyclerView.ViewHolder favorites = rows.findViewHolderForAdapterPosition(tripsPosition - 3);
        assertEquals(android.view.View.GONE, favorites.itemView.findViewById(R.id.img_more).getVisibility());
        // Rebinding that same holder to the user album's position checks that binding sets the
        // button back to visible rather than leaving it gone from the earlier bind.
        rows.getAdapter().bindViewHolder(favorites, tripsPosition);
        assertEquals(android.view.View.VISIBLE, favorites.itemView.findViewById(R.id.img_more).getVisibility());
        controller.pause().stop().destroy();
    }
}
