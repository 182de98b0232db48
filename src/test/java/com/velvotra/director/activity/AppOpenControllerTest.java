package com.velvotra.director.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasavik.ads.BackToFrontLandingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.AdManager;
import app.config.RemoteConfig;
import app.controller.AppSettings;

/** The app-open steps: the watchdog for an ad network that never answers, in view or covered, and a disabled scene. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenControllerTest {
    private final AdManager.AdShower shower = AdManager.getInstance().adShower;

    @After
    public void restoreTheShower() {
        AdManager.getInstance().adShower = shower;
        RemoteConfig.getInstance().update(new JSONObject());
    }

    @Test
    public void aSilentNetworkTimesOutACoveredScreenGoesOnWhenItResumesAndADisabledSceneAsksNone() throws Exception {
        ShadowLooper.idleMainLooper(); // the app's start sets the ads up
        List<String> shows = new ArrayList<>();
        AdManager.getInstance().adShower = (activity, scene, callback) -> shows.add(scene);
        AppSettings.prefs.putInt(RuntimeEnvironment.getApplication(), 3, "launch_times");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackToFrontLandingActivity.class);

        // The network is asked and never answers: after 2 s the watchdog closes the landing.
        BackToFrontLandingActivity silent = Robolectric.buildActivity(BackToFrontLandingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("O_AppBackToFront"), shows);
        assertEquals(BaseAppOpenLandingActivity.ShowState.ShowingAds, BaseAppOpenLandingActivity.state);
        assertFalse(silent.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(silent.isFinishing());
        assertEquals(BaseAppOpenLandingActivity.ShowState.Idle, BaseAppOpenLandingActivity.state);

        // The ad's screen covers the landing and never reports: at the watchdog the ad counts as
        // shown while covered, and the landing goes on once the user is back.
        ActivityController<BackToFrontLandingActivity> covered = Robolectric.buildActivity(BackToFrontLandingActivity.class, intent).setup();
        assertEquals(2, shows.size());
        covered.pause();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BaseAppOpenLandingActivity.ShowState.ReadyToShowButViewPaused, BaseAppOpenLandingActivity.state);
        assertFalse(covered.get().isFinishing());
        covered.resume();
        assertTrue(covered.get().isFinishing());

        // A scene the remote config disables asks no network: the landing goes on at once.
        RemoteConfig.getInstance().update(new JSONObject().put("DisabledScenes", new JSONArray().put("O_AppBackToFront")));
        BackToFrontLandingActivity disabled = Robolectric.buildActivity(BackToFrontLandingActivity.class, intent).setup().get();
        assertEquals(2, shows.size());
        assertTrue(disabled.isFinishing());
    }
}
