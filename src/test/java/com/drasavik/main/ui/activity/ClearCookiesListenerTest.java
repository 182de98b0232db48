/*
 * Sets a cookie with CookieManager, opens SettingActivity, finds the clear-cookies row in
 * settingItems by its left label, and fires its callback to show the confirmation dialog. The
 * cookie must survive until the dialog's positive click, after which the test polls until
 * CookieManager returns null for the page.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.webkit.CookieManager;

import app.ui2.SettingItemBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class ClearCookiesListenerTest {

    @Test
    public void confirmingClearCookiesRemovesTheBrowsersCookies() throws InterruptedException {
        String page = "http://127.0.0.1:8080/";
        CookieManager.getInstance().setCookie(page, "session=1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        SettingItemBinder.TextItem item = null;
        // Rows are matched by comparing their label with the string resource; if no row matches,
        // item stays null and the callback call below throws a NullPointerException.
        for (Object row : activity.settingItems) {
            if (row instanceof SettingItemBinder.TextItem
                    && activity.getString(R.string.setting_clear_cookies).equals(((SettingItemBinder.TextItem) row).left)) {
                item = (SettingItemBinder.TextItem) row;
            }
        }
        item.callback.onAction();
        ShadowLooper.idleMainLooper();
        SettingActivity.ClearCookiesDialogFragment dialog = (SettingActivity.ClearCookiesDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ClearBrowserBottomDialogFragment");
        // Checked after the dialog is shown, so the cookie is known to survive until the user
        // confirms.
        assertEquals("session=1", CookieManager.getInstance().getCookie(page));

        dialog.onPositiveClick();
        // Removal finishes asynchronously, so the loop polls up to 200 times at 10 ms each; it
        // does not idle the main looper between checks.
        for (int i = 0; i < 200 && CookieManager.getInstance().getCookie(page) != null; i++) {
            Thread.sleep(10);
        }
        assertNull(CookieManager.getInstance().getCookie(page));
    }
}
