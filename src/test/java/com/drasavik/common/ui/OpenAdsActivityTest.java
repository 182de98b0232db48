package com.drasavik.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** An interstitial placement whose ad is gone by the time it would show goes on to its next action. */
@RunWith(RobolectricTestRunner.class)
public class OpenAdsActivityTest {

    private static Intent placement(int nextAction, Bundle param) {
        // As OpenAdsActivity.createIntent builds it for a scene whose interstitial was loaded.
        return new Intent(RuntimeEnvironment.getApplication(), OpenAdsActivity.class)
                .putExtra("ad_scene", "I_OpenFile").putExtra("next_action", nextAction).putExtra("param", param);
    }

    @Test
    public void withNoInterstitialToShowTheFileOpensAndTheScreenClosesAfterIt() {
        Bundle file = new Bundle();
        file.putString("path", "/sdcard/Download/a.mp4");
        file.putString("mime_type", "video/mp4");
        file.putLong("task_id", 7);
        OpenAdsActivity activity = Robolectric.buildActivity(OpenAdsActivity.class, placement(1, file)).setup().get();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DownloadTaskVideoPlayerActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(7, opened.intent.getLongExtra("task_id", 0));
        assertFalse(activity.isFinishing());
        // The player returns: the placement screen hands its result on and closes.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());

        // With no next action the screen only closes.
        OpenAdsActivity plain = Robolectric.buildActivity(OpenAdsActivity.class, placement(0, null)).setup().get();
        assertTrue(plain.isFinishing());
    }
}
