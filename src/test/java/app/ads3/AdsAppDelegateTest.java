package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drasavik.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.AdManager;
import app.ads2.AdmobProvider;
import app.ads5.AdPolicyChecker;

/** The app's start hands the ads to AdsAppDelegate, which sets up AdMob mediation once the remote config is ready. */
@RunWith(RobolectricTestRunner.class)
public class AdsAppDelegateTest {

    @Test
    public void theAppStartSetsUpTheAdsThroughAdMobMediation() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        assertTrue(app.mDelegateList.get(1) instanceof AdsAppDelegate);
        assertEquals(app, AdPolicyChecker.app);
        assertTrue(AdPolicyChecker.initialized);
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.setupDone);
        assertTrue(ads.adLogger instanceof AdmobProvider);
        assertNotNull(ads.nativeUnit);
        assertNotNull(ads.rewardedUnit);
    }
}
