package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasavik.main.ui.activity.MainActivity;
import com.smaato.sdk.core.lifecycle.f_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.AdManager;
import app.ads2.AdmobNativeAdProvider;

import social.media.downloader.video.picture.saver.R;

/** The exit sheet's native placement waits through the SDK-layer callback; with no fill the sheet still exits. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {
    private String nativeUnitId;

    @After
    public void restoreTheAdUnits() {
        AdManager.getInstance().config.nativeAdUnitId = nativeUnitId;
        ((AdmobNativeAdProvider) AdManager.getInstance().nativeUnit).retryCounter.reset();
    }

    @Test
    public void withTheNativeNetworkAtNoFillTheExitSheetStillExits() {
        ShadowLooper.idleMainLooper(); // the app's start sets the ads up
        nativeUnitId = AdManager.getInstance().config.nativeAdUnitId;
        // a native unit is configured, so the main screen coming to front asks the network for an ad
        AdManager.getInstance().config.nativeAdUnitId = "native-unit";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // the network answered no fill: a retry waits, and nothing is held
        AdmobNativeAdProvider unit = (AdmobNativeAdProvider) AdManager.getInstance().nativeUnit;
        assertEquals(1, unit.retryCounter.retryCount);
        assertFalse(unit.isAdReady());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        ExitAppDialog sheet = (ExitAppDialog) activity.getSupportFragmentManager().findFragmentByTag("ExitAppConfirmBottomSheetFragment");
        assertTrue(sheet.adHandle.loadCallback instanceof f_2);
        assertEquals(0, sheet.adContainer.getChildCount());
        sheet.requireView().findViewById(R.id.btn_exit_app).performClick();
        assertTrue(activity.isFinishing());
    }
}
