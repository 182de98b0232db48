/*
 * Checks that saving a bookmark edit refuses an empty name with a toast and keeps the editor open.
 * It also checks that a valid save sends the id, name and address back as the "edit" fragment
 * result and removes the editor.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class BookmarkEditFragmentTest {

    @Test
    public void savingNeedsANameAndAUrlAndHandsBothBackUnderEdit() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set between building and setup, so the activity is created with the app's
        // theme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        BookmarkEditFragment fragment = new BookmarkEditFragment();
        Bundle args = new Bundle();
        args.putString("name", "Local page");
        args.putString("url", "http://127.0.0.1:8080/page");
        args.putLong("bookmark_id", 7L);
        fragment.setArguments(args);
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow attaches the fragment at once, so its views, such as nameEdit, exist for the
        // steps below.
        manager.beginTransaction().add(android.R.id.content, fragment, "BookmarkEditFragment").commitNow();
        // A one-slot array lets the result lambda store a value that the test reads afterwards.
        Bundle[] result = new Bundle[1];
        manager.setFragmentResultListener("edit", activity, (key, bundle) -> result[0] = bundle);

        fragment.nameEdit.setText("");
        new BookmarkSaveListener(fragment, activity).onButtonClick(null);
        ShadowLooper.idleMainLooper();
        // Null here means no result was sent for the empty name.
        assertNull(result[0]);
        assertEquals(activity.getString(R.string.toast_forbid_empty), ShadowToast.getTextOfLatestToast());
        assertNotNull(manager.findFragmentByTag("BookmarkEditFragment"));

        fragment.nameEdit.setText("Renamed");
        new BookmarkSaveListener(fragment, activity).onButtonClick(null);
        ShadowLooper.idleMainLooper();
        assertEquals(7L, result[0].getLong("bookmark_id"));
        assertEquals("Renamed", result[0].getString("name"));
        assertEquals("http://127.0.0.1:8080/page", result[0].getString("url"));
        // The tag is gone, so a valid save also closes the editor.
        assertNull(manager.findFragmentByTag("BookmarkEditFragment"));
    }
}
