/*
 * Saves three history visits through BrowserDatabase, two of them with the same URL, then opens
 * WebBrowserHistoryActivity. It waits for the history adapter's cursor, which must hold two rows,
 * one for each distinct URL. tearDown closes the VideoDatabaseSingleton instance and sets it to
 * null.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.data.BrowserDatabase;
import app.ui2.HistoryAdapter;
import app.videodb.VideoDatabaseSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserHistoryActivityTest {

    @After
    public void tearDown() {
        VideoDatabaseSingleton.instance.close();
        VideoDatabaseSingleton.instance = null;
    }

    @Test
    public void theScreenListsEveryVisitedPageOnce() throws InterruptedException {
        // Starts from no singleton instance, the same state tearDown leaves behind.
        VideoDatabaseSingleton.instance = null;
        BrowserDatabase database = new BrowserDatabase(RuntimeEnvironment.getApplication());
        database.saveHistory("http://127.0.0.1:8080/a", "A");
        database.saveHistory("http://127.0.0.1:8080/b", "B");
        // The same URL is saved again under a new title; it must not add a third row.
        database.saveHistory("http://127.0.0.1:8080/a", "A again");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserHistoryActivity.class);
        WebBrowserHistoryActivity activity = Robolectric.buildActivity(WebBrowserHistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        // The rows are read off the main thread and handed back to it.
        for (int i = 0; i < 200 && adapter.cursor == null; i++) {
            // Up to 200 passes of 10 ms each, about two seconds, with each pass idling the main
            // looper so the rows handed back can be delivered.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(adapter.cursor);
        // Three saves over two distinct URLs give a count of 2.
        assertEquals(2, adapter.cursor.getCount());
    }
}
