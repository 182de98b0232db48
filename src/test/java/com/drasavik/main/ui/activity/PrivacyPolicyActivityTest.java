/*
 * Opens PrivacyPolicyActivity with an "anchor" extra and checks that the web view loads the policy
 * page with that section as its fragment. For example, anchor "data" yields the page URL followed
 * by "#data".
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.media.downloader.video.picture.saver.R;

/** The privacy policy screen shows the policy page, at the section the caller names. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void loadsPolicyAtAnchor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class);
        intent.putExtra("anchor", "data");
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wbFaq);
        // The anchor is appended after '#' with no other change.
        assertEquals("https://app.example/privacypolicy.html#data", shadowOf(webView).getLastLoadedUrl());
    }
}
