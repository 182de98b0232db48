/*
 * Opens the downloaded-video player with the extras it is started with for a downloaded video. A
 * positive task id keeps it open, and a task id of 0 makes it finish during setup. It also checks
 * that the progress fragment still reaches resumed when it is added into the content view instead
 * of being shown as a dialog.
 */
package com.drasavik.main.ui.activity.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskVideoPlayerActivityTest {

    /**
     * Builds and runs the player through setup with the given task id and an album id of 0.
     */
    private DownloadTaskVideoPlayerActivity open(long taskId) {
        // the intent AppJumpUtils sends for a downloaded video
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskVideoPlayerActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("album_id", 0L);
        return Robolectric.buildActivity(DownloadTaskVideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playerOpensForATaskAndLeavesWithoutOne() {
        // Task id 1 keeps the player open; task id 0 makes it finish while it is being set up.
        assertFalse(open(1L).isFinishing());
        assertTrue(open(0L).isFinishing());
    }

    /** The progress fragment placed in the screen's content rather than shown as a dialog still starts. */
    @Test
    public void progressFragmentStartsEmbedded() {
        DownloadTaskVideoPlayerActivity activity = open(1L);
        VDProgressDialogFragment fragment = new VDProgressDialogFragment();
        // commitNow adds the fragment at once, so isResumed can be checked without idling the
        // looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.isResumed());
    }
}
