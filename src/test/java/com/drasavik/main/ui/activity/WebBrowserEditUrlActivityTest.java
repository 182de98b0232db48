/*
 * Checks how WebBrowserEditUrlActivity turns typed text into the URL it returns. submit builds the
 * activity, sets the text, fires IME_ACTION_DONE and returns the shadow, so tests can read the
 * result code and intent. Words are searched with the chosen engine, and a bare host gets https.
 * Full http and file addresses come back unchanged with the current tab id, empty input keeps the
 * screen open, and a link inside copied text is offered as a fixed row. tearDown sets the search
 * engine back to Google.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.controller.AppSettings;
import app.ui2.UrlEditListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserEditUrlActivityTest {

    @After
    public void tearDown() {
        // The engine is a stored preference, so the DuckDuckGo choice would otherwise leak into
        // later tests.
        AppSettings.setSearchEngine(RuntimeEnvironment.getApplication(), "Google");
    }

    private ShadowActivity submit(String typed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserEditUrlActivity.class);
        WebBrowserEditUrlActivity activity = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, intent).setup().get();
        activity.urlEditText.setText(typed);
        // The done key is simulated directly, and the activity must finish without any looper
        // idle.
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    @Test
    public void wordsAreSearchedWithTheChosenEngineAndAnAddressOpensAsTyped() {
        AppSettings.setSearchEngine(RuntimeEnvironment.getApplication(), "DuckDuckGo");
        // Example: " cute cats " becomes q=cute+cats, so the outer spaces are trimmed and the
        // inner space is encoded as +.
        ShadowActivity searched = submit(" cute cats ");
        assertEquals(Activity.RESULT_OK, searched.getResultCode());
        assertEquals("https://duckduckgo.com/?q=cute+cats", searched.getResultIntent().getStringExtra("url"));

        ShadowActivity opened = submit("example.org/page");
        assertEquals("https://example.org/page", opened.getResultIntent().getStringExtra("url"));
    }

    @Test
    public void fullAddressesAreKeptTheCurrentTabIsReusedAndEmptyInputIsIgnored() {
        // The current tab id stored here is expected back as select_tab_id.
        AppSettings.prefs.putLong(RuntimeEnvironment.getApplication(), "current_tab_id", 5L);
        // With an explicit scheme, the port and even the space in the path come back exactly as
        // typed.
        ShadowActivity opened = submit("http://127.0.0.1:8080/a b");
        assertEquals("http://127.0.0.1:8080/a b", opened.getResultIntent().getStringExtra("url"));
        assertEquals(5L, opened.getResultIntent().getLongExtra("select_tab_id", 0L));
        // The absence of new_tab means the current tab is reused.
        assertFalse(opened.getResultIntent().hasExtra("new_tab"));

        ShadowActivity asset = submit("file:///android_asset/guide/index.html");
        assertEquals("file:///android_asset/guide/index.html", asset.getResultIntent().getStringExtra("url"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserEditUrlActivity.class);
        WebBrowserEditUrlActivity activity = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, intent).setup().get();
        activity.urlEditText.setText("");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Empty input must not finish the screen, so nothing is returned.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCopiedLinkIsOfferedAndOpensWhenPicked() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Look: http://127.0.0.1:8080/clip and more"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserEditUrlActivity.class);
        WebBrowserEditUrlActivity activity = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        // Measure and layout bind the list's rows as children, so their holders can be inspected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The loop keeps the last FixedUrlViewHolder row; if there is none, row stays null and
            // the getText call below throws.
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof UrlEditListAdapter.FixedUrlViewHolder) {
                row = list.getChildAt(i);
            }
        }
        assertEquals("http://127.0.0.1:8080/clip", ((TextView) row.findViewById(R.id.tv_url)).getText().toString());
        // Tapping the offered row returns its URL just as submitting typed text would.
        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("http://127.0.0.1:8080/clip", shadowOf(activity).getResultIntent().getStringExtra("url"));
    }
}
