/*
 * Drives DownloadTaskVideoPreviewActivity on a video row seeded by DownloadRows. The first test
 * waits for the title, confirms the sync-to-gallery dialog opened from the title bar listener, and
 * waits for a copy in the public download directory; it then taps play and expects the player
 * activity with the same task id. The second registers a sharing app for ACTION_SEND in
 * Robolectric's package manager and fires the repost callback. It checks that the intent wrapped
 * in the started intent's EXTRA_INTENT targets that app and carries a FileProvider content Uri.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.startup.InitializationProvider;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.browser.DownloadedListFragment;
import app.controller.DownloadPaths;
import app.download.DownloadRows;
import app.listener.PreviewCallbacks2;
import app.listener.PreviewTitleBarListener;
import social.media.downloader.video.picture.saver.R;

/** The video preview shows the task, saves it to the system gallery and plays it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskVideoPreviewActivityTest {

    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
    }

    @Test
    public void thePreviewShowsSavesToTheGalleryAndPlaysTheVideo() throws Exception {
        long id = DownloadRows.file("clip.mp4", "video/mp4", 0);
        // the system creates the manifest's startup provider, which starts WorkManager, as the app starts
        Robolectric.setupContentProvider(InitializationProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskVideoPreviewActivity.class).putExtra("task_id", id);
        ActivityController<DownloadTaskVideoPreviewActivity> controller = Robolectric.buildActivity(DownloadTaskVideoPreviewActivity.class, intent).setup();
        DownloadTaskVideoPreviewActivity activity = controller.get();
        // The title appears only after the task loads, so the test waits for it before reading it.
        DownloadRows.waitUntil(() -> "clip.mp4".contentEquals(activity.titleView.getText()));
        assertEquals("clip.mp4", activity.titleView.getText().toString());

        new PreviewTitleBarListener(activity).onButtonClick(null);
        // Draining the looper lets the dialog fragment be committed, so it can be found by tag.
        ShadowLooper.idleMainLooper();
        ((DownloadedListFragment.SyncToAlbumConfirmDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SyncToSystemAlbumTipDialogFragment")).onPositiveClick();
        // The copy is expected under the same file name in the public download directory.
        File copy = new File(DownloadPaths.getPublicDownloadDir(), "clip.mp4");
        DownloadRows.waitUntil(copy::exists);
        assertTrue(copy.exists());

        activity.findViewById(R.id.img_play).performClick();
        // The play tap starts the player directly, so the intent is read without waiting.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(id, play.getLongExtra("task_id", -1));
        controller.pause().stop().destroy();
    }

    @Test
    public void theRepostButtonSendsTheFileToTheSharingApp() throws Exception {
        long id = DownloadRows.file("clip.mp4", "video/mp4", 0);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter accepts ACTION_SEND in the default category for any MIME type, so sharing the
        // video/mp4 file resolves to this component.
        send.addDataType("*/*");
        // Registering the activity and its filter in the shadow package manager makes the
        // component resolvable, as an installed app would be.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, send);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskVideoPreviewActivity.class).putExtra("task_id", id);
        ActivityController<DownloadTaskVideoPreviewActivity> controller = Robolectric.buildActivity(DownloadTaskVideoPreviewActivity.class, intent).setup();
        DownloadTaskVideoPreviewActivity activity = controller.get();

        new PreviewCallbacks2(activity).onButtonClick(null);
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // can still read it.
        DownloadRows.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(whatsApp, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must carry the app's fileprovider authority, so the receiving app gets a
        // content Uri rather than a raw file path.
        assertEquals(activity.getPackageName() + ".fileprovider", file.getAuthority());
        controller.pause().stop().destroy();
    }
}
