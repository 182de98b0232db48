package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import app.controller.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserEditUrlActivityTest {

    @After
    public void tearDown() {
        AppSettings.setSearchEngine(RuntimeEnvironment.getApplication(), "Google");
    }

    private ShadowActivity submit(String typed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserEditUrlActivity.class);
        WebBrowserEditUrlActivity activity = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, intent).setup().get();
        activity.urlEditText.setText(typed);
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    @Test
    public void wordsAreSearchedWithTheChosenEngineAndAnAddressOpensAsTyped() {
        AppSettings.setSearchEngine(RuntimeEnvironment.getApplication(), "DuckDuckGo");
        ShadowActivity searched = submit(" cute cats ");
        assertEquals(Activity.RESULT_OK, searched.getResultCode());
        assertEquals("https://duckduckgo.com/?q=cute+cats", searched.getResultIntent().getStringExtra("url"));

        ShadowActivity opened = submit("example.org/page");
        assertEquals("https://example.org/page", opened.getResultIntent().getStringExtra("url"));
    }

    @Test
    public void fullAddressesAreKeptTheCurrentTabIsReusedAndEmptyInputIsIgnored() {
        AppSettings.prefs.putLong(RuntimeEnvironment.getApplication(), "current_tab_id", 5L);
        ShadowActivity opened = submit("http://127.0.0.1:8080/a b");
        assertEquals("http://127.0.0.1:8080/a b", opened.getResultIntent().getStringExtra("url"));
        assertEquals(5L, opened.getResultIntent().getLongExtra("select_tab_id", 0L));
        assertFalse(opened.getResultIntent().hasExtra("new_tab"));

        ShadowActivity asset = submit("file:///android_asset/guide/index.html");
        assertEquals("file:///android_asset/guide/index.html", asset.getResultIntent().getStringExtra("url"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserEditUrlActivity.class);
        WebBrowserEditUrlActivity activity = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, intent).setup().get();
        activity.urlEditText.setText("");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(activity.isFinishing());
    }
}
