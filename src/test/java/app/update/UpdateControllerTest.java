/*
 * Drives the update prompt from start to finish. A remote-config default that advertises a newer
 * version is fetched, and the main screen is opened with window focus. The test checks the
 * dialog's title and that its positive button starts an activity on the configured URL. It then
 * checks that a second opening on the same day shows no dialog while a newer version is still
 * reported. Tear-down empties the defaults, fetches again, clears the parsed config and drops the
 * cached version info so that later tests see no update.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.config.RemoteConfig;
import app.controller.AppSettings;
import app.remoteconfig.RemoteConfigFetcher;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.OpenedScreens;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** A newer version in remote config pops the update dialog on the main screen, at most daily. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        // Order matters: the defaults are emptied before the fetch so the fetch reads no update
        // entry, then the parsed config and the controller's cached version are cleared as well.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of());
        RemoteConfigFetcher.fetch(false);
        RemoteConfig.getInstance().update(new JSONObject());
        UpdateController.getInstance().latestVersionInfo = null;
    }

    private MainActivity openMain() {
        ActivityController<MainActivity> controller = screens.opened(Robolectric.buildActivity(MainActivity.class).setup().visible());
        // Focus is given and the main looper drained so that work the screen posts on start has
        // run before the caller looks up fragments.
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void aNewerVersionInRemoteConfigShowsTheUpdateDialog() throws Exception {
        // not the first launch, which shows the download guide instead
        AppSettings.prefs.putInt(RuntimeEnvironment.getApplication(), 1, "launch_times");
        // FrequencyMode Daily is what the second openMain relies on: the dialog is expected once
        // per day rather than once per start.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("com_AppUpdateNotify", "{\"AutoPopupEnabled\":true,"
                + "\"LatestVersionCode\":10400,\"LatestVersionName\":\"1.4.0\",\"Description\":[\"Faster\"],"
                + "\"UpdateMode\":\"OpenUrl\",\"OpenUrl\":\"http://127.0.0.1/app\",\"FrequencyMode\":\"Daily\"}"));
        RemoteConfigFetcher.fetch(false);
        ShadowLooper.idleMainLooper();

        MainActivity activity = openMain();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        TextView title = dialog.getDialog().findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.update_title_with_version, "1.4.0"), title.getText().toString());
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/app", open.getDataString());

        // shown today: the next start does not ask again
        MainActivity next = openMain();
        // Opening again on the same day finds no dialog fragment, yet hasNewVersion stays true, so
        // the daily limit holds back only the popup and not the version check.
        assertNull(next.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
        assertTrue(UpdateController.getInstance().hasNewVersion());
    }
}
