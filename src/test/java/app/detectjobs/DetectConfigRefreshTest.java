/*
 * Points the detector's config address at a local stub server and checks what lands in the
 * GlobalConfigStore preferences: the global_config JSON and the common_js script it refers to. The
 * first test lets the main screen trigger the fetch and polls until the script appears. The second
 * test runs the background refresh directly, twice. First it stores a config whose version tag the
 * server already holds, then it points at an unreachable address. It expects the stored script to
 * survive both runs.
 */
package app.detectjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.controller.AppSettings;
import app.controller.BackgroundTaskRunnable;
import app.media3.MediaDetector;

import detector.GlobalConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.detect.DetectConfigServer;

/** Job 12: the home tab refreshes the detection config and script from the config server and keeps them. */
@RunWith(RobolectricTestRunner.class)
public class DetectConfigRefreshTest {
    private DetectConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = new DetectConfigServer(0);
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "detect_config_server", server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        DownloadStores.reset();
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 20 ms each round, about 20
     * seconds in all. It stops once the stored script is non-null and differs from previous. It
     * returns whatever is stored at that point, so a timeout shows up as a failed equality and not
     * as an exception.
     */
    private static String waitForScript(Application app, String previous) throws InterruptedException {
        String script = previous;
        for (int i = 0; i < 1000 && (script == null || script.equals(previous)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            script = GlobalConfigStore.prefs.getString(app, "common_js", null);
        }
        return script;
    }

    @Test
    public void theConfigAndItsScriptAreFetchedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadStores.open(com.drasavik.main.ui.activity.MainActivity.class, null);
        assertEquals(DetectConfigServer.SCRIPT, waitForScript(app, null));
        String config = GlobalConfigStore.prefs.getString(app, "global_config", null);
        assertTrue(config.contains("\"version_tag\":\"" + DetectConfigServer.VERSION_TAG + "\""));
    }

    @Test
    public void anUnchangedConfigOrAnUnreachableServerKeepsWhatWasFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored config already carries the server's version tag and points common_js_url at
        // this server, so a fetch would be possible if the server chose to send one.
        GlobalConfigStore.prefs.setString(app, "global_config", "{\"result\":\"success\",\"version_tag\":\""
                + DetectConfigServer.VERSION_TAG + "\",\"common_js_url\":\"" + server.url() + "/js/common.js\"}");
        GlobalConfigStore.prefs.setString(app, "common_js", "kept script");
        MediaDetector detector = new MediaDetector(null);
        // The refresh runs on the test thread through the background task, with a detector built
        // from null, so no screen is needed.
        new BackgroundTaskRunnable(detector, 1).run();
        // The server answers 304 to the version the app has: nothing is fetched again.
        assertEquals("kept script", GlobalConfigStore.prefs.getString(app, "common_js", null));

        // Nothing listens at port 9 of this machine.
        AppSettings.prefs.putString(app, "detect_config_server", "http://127.0.0.1:9");
        // The stored config is cleared, so any successful fetch would write a new one; a null
        // value afterwards shows that the failed request stored nothing.
        GlobalConfigStore.prefs.setString(app, "global_config", null);
        new BackgroundTaskRunnable(detector, 1).run();
        assertEquals("kept script", GlobalConfigStore.prefs.getString(app, "common_js", null));
        assertEquals(null, GlobalConfigStore.prefs.getString(app, "global_config", null));
    }
}
