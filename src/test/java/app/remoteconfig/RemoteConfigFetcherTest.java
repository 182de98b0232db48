package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.RemoteConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fetch hands the Firebase config's values to RemoteConfig, which becomes ready and tells its listeners. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetcherTest {

    @After
    public void forgetFetchedValues() {
        // RemoteConfig is a process-wide singleton: later tests read the defaults again.
        RemoteConfig.getInstance().update(new JSONObject());
    }

    @Test
    public void fetchDeliversTheDefaultsToRemoteConfig() {
        FirebaseRemoteConfig firebase = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("vd_NewGuide", "true");
        defaults.put("vd_AccelerateFreeTryDurationLimit", "30000");
        firebase.setDefaultsAsync(defaults);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The app's start may have made the config ready already; this fetch is the first one.
        remoteConfig.ready = false;
        boolean[] ready = {false};
        remoteConfig.addListener(() -> ready[0] = true);

        RemoteConfigFetcher.init(firebase, remoteConfig);
        RemoteConfigFetcher.fetch(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(remoteConfig.ready);
        assertTrue(ready[0]);
        assertTrue(remoteConfig.getBoolean("vd", "NewGuide", false));
        assertEquals(30000L, remoteConfig.getLong(60000L, "vd", "AccelerateFreeTryDurationLimit"));
    }
}
