/*
 * Builds BrowserActivity through Robolectric with the url in the KEY_CTA_URL extra, checks both
 * the WebView's last loaded url and the controller's stored url, then checks that the close button
 * finishes the activity.
 */
package com.belrivia.ng.sdk.utils.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /** An ad's click-through url opens in the in-app browser, and its close button ends the screen. */
    @Test
    public void opensTheUrlOfTheIntentAndClosesOnClose() {
        Intent intent = new Intent().putExtra("KEY_CTA_URL", "https://example.com/offer");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        // Robolectric's WebView shadow records loads instead of fetching them, so the last loaded
        // url shows what the activity passed to the view.
        assertEquals("https://example.com/offer", Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("https://example.com/offer", activity.controller.clients.url);

        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
