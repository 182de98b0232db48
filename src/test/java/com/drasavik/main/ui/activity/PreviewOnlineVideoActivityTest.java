/*
 * Drives PreviewOnlineVideoActivity in two states. With a network, the URL handed to start reaches
 * ExoPlayer unchanged. With no active network, the screen shows the network-error toast and
 * finishes. previewIntent runs the real start method from a throwaway host activity and captures
 * the intent it sends, so both screens are built exactly as callers launch them. The player is
 * created after setup, so the first half polls for it.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import app.player.VideoPlayerController;
import app.videoview.ThVideoViewFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class PreviewOnlineVideoActivityTest {
    private static final String URL = "http://127.0.0.1:9/clip.mp4";

    private Intent previewIntent() {
        // A fresh host for each call, so its queue of started intents holds only this launch.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewOnlineVideoActivity.start(host, URL, "video/mp4", "http://127.0.0.1/page", "clip", new Bundle(), true);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void previewPlaysTheSniffedUrlAndNeedsANetwork() throws Exception {
        ActivityController<PreviewOnlineVideoActivity> screen = Robolectric.buildActivity(PreviewOnlineVideoActivity.class, previewIntent()).setup();
        PreviewOnlineVideoActivity activity = screen.get();
        ThVideoViewFragment fragment = (ThVideoViewFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        VideoPlayerController controller = fragment.getController();
        // Up to 100 rounds of 20 ms real time and 100 ms looper time. If the player never appears,
        // the assertion below throws instead of failing cleanly.
        for (int i = 0; i < 100 && controller.localPlayer.exoPlayer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(activity.isFinishing());
        // the sniffed url goes to ExoPlayer as it is
        assertEquals(URL, controller.localPlayer.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // The first screen is torn down before the network is removed.
        screen.pause().stop().destroy();

        // without a network the preview says so and closes
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline to any later check.
        shadowOf(cm).setActiveNetworkInfo(null);
        PreviewOnlineVideoActivity offline = Robolectric.buildActivity(PreviewOnlineVideoActivity.class, previewIntent()).setup().get();
        // The offline screen finishes during setup, before any player is waited for.
        assertTrue(offline.isFinishing());
        assertEquals(activity.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
    }
}
