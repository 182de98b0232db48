/*
 * Checks what the application's start sets up for ads. Also checks how the remote config's scene
 * lists, the interstitial interval and a purchased licence decide whether an interstitial may
 * show. The tests change shared singletons, so teardown resets the config, the licence, the
 * interval clock and the started state each test found.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drasavik.application.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import adformat.AdFormat2;
import ads.AdManager;
import app.ads2.AdmobProvider;
import app.ads5.AdPolicyChecker;
import app.config.RemoteConfig;
import license.refresh.LicenseManager;
import model.PurchaseData;

/** The app's start hands the ads to AdsAppDelegate, which sets up AdMob mediation once the remote config is ready. */
@RunWith(RobolectricTestRunner.class)
public class AdsAppDelegateTest {
    /**
     * This is read when the test instance is built, before the test body runs, so teardown knows
     * whether ads were running to begin with.
     */
    private final boolean adsWereStarted = AdManager.getInstance().started;

    @After
    public void tearDown() {
        // An empty config and a null licence undo what the second test set. Idling the main looper
        // lets listeners of those changes run before the next test.
        RemoteConfig.getInstance().update(new JSONObject());
        LicenseManager.getInstance().save("default", null);
        ShadowLooper.idleMainLooper();
        // Setting the last interstitial time to zero keeps one test's interval rule out of the
        // next.
        AdPolicyChecker.lastInterstitialTime = 0;
        // Only ads that were running before and got stopped are restarted, as the licence in the
        // second test stops them.
        if (adsWereStarted && !AdManager.getInstance().started) {
            AdManager.getInstance().startAds();
        }
    }

    @Test
    public void theAppStartSetsUpTheAdsThroughAdMobMediation() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        // Index 1 of the delegate list must hold the ads delegate, so reordering the application's
        // delegates breaks this check.
        assertTrue(app.mDelegateList.get(1) instanceof AdsAppDelegate);
        assertEquals(app, AdPolicyChecker.app);
        assertTrue(AdPolicyChecker.initialized);
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.setupDone);
        assertTrue(ads.adLogger instanceof AdmobProvider);
        assertNotNull(ads.nativeUnit);
        assertNotNull(ads.rewardedUnit);
    }

    @Test
    public void theRemoteConfigsSceneListsAndTheIntervalRuleAdsAndALicenceStopsThem() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        RemoteConfig.getInstance().update(new JSONObject()
                .put("DisabledScenes", new JSONArray().put("I_OpenFile"))
                .put("InterstitialIntervalExcludeScenes", new JSONArray().put("I_EnterMainPage"))
                .put("ads_InterstitialIntervalSeconds", 60));
        ShadowLooper.idleMainLooper();
        assertFalse(AdPolicyChecker.shouldShow(app, AdFormat2.Interstitial, "I_OpenFile"));
        assertTrue(AdPolicyChecker.shouldShow(app, AdFormat2.Interstitial, "I_SwitchUrl"));
        // An interstitial was just on screen: the next waits out the interval unless its scene is exempt.
        AdPolicyChecker.adEventListener.onAdShown(AdFormat2.Interstitial, null);
        assertFalse(AdPolicyChecker.shouldShow(app, AdFormat2.Interstitial, "I_SwitchUrl"));
        assertTrue(AdPolicyChecker.shouldShow(app, AdFormat2.Interstitial, "I_EnterMainPage"));

        AdManager ads = AdManager.getInstance();
        // Starting ads when needed makes the later licence check begin from a running state.
        if (!ads.started) {
            ads.startAds();
        }
        // This licence, type 2 in the default SKU group, stops ads and blocks even the scene that
        // is exempt from the interval.
        LicenseManager.getInstance().save("default", new PurchaseData(new JSONObject()
                .put("sku_group", "default").put("license_type", 2)));
        ShadowLooper.idleMainLooper();
        assertFalse(ads.started);
        assertFalse(AdPolicyChecker.shouldShow(app, AdFormat2.Interstitial, "I_EnterMainPage"));
    }
}
