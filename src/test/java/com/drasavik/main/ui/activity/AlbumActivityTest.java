/*
 * Drives AlbumActivity under Robolectric against albums inserted through the AlbumController
 * singleton, passing each album's id and name as intent extras. One test calls the presenter's
 * onTaskFailed with a new name and waits for both the stored row and the activity's albumName to
 * change. It then checks that a name already held by another album leaves the row alone. The other
 * test recreates the activity and checks that exactly one DownloadedListFragment is attached and
 * that the activity's field points at it.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AlbumController;

/** An album opens on its screen, and a rename there is kept and shown; a taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void aRenamedAlbumKeepsItsNewNameUnlessTaken() throws Exception {
        AlbumController albums = AlbumController.getInstance(RuntimeEnvironment.getApplication());
        // The returned id is what the intent and every later lookup use; "Work" is inserted next
        // only so that the second rename collides with an existing name.
        long id = albums.insertAlbum("Holiday", false);
        albums.insertAlbum("Work", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("album_id", id).putExtra("album_name", "Holiday");
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        AlbumActivity activity = controller.get();
        // Draining queued main-thread work lets the activity finish its setup before the presenter
        // is called.
        ShadowLooper.idleMainLooper();

        activity.presenterHolder.getPresenter().onTaskFailed(id, "Trips");
        // The row is renamed on a worker; the screen hears of it after, on the main thread.
        app.download.DownloadRows.waitUntil(() -> "Trips".equals(albums.getAlbum(id).name) && "Trips".equals(activity.albumName));
        assertEquals("Trips", albums.getAlbum(id).name);
        assertEquals("Trips", activity.albumName);

        activity.presenterHolder.getPresenter().onTaskFailed(id, "Work");
        // Unlike the first rename, a refused rename gives no change to wait for, so the test
        // sleeps to give the worker time and then drains the main looper before asserting the name
        // is still "Trips".
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("Trips", albums.getAlbum(id).name);
        controller.pause().stop().destroy();
    }

    @Test
    public void aTurnedAlbumScreenShowsOneList() {
        long id = AlbumController.getInstance(RuntimeEnvironment.getApplication()).insertAlbum("Beach", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("album_id", id).putExtra("album_name", "Beach");
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        // recreate rebuilds the activity from saved state, which is when a restored fragment and a
        // newly added one could both be attached; the count below must be exactly one.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        AlbumActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.browser.DownloadedListFragment).count());
        // assertSame requires the getter and the field to refer to the same instance after
        // recreation, not merely equal ones.
        assertSame(activity.getDownloadedListFragment(), activity.downloadedListFragment);
        controller.pause().stop().destroy();
    }
}
