/*
 * Opens the settings screen and finds the row whose left label is the default download location
 * string. It fires that row's callback, then picks the SD card option in the dialog that opens and
 * saves. The chosen value is then expected in the stored app setting and also in the screen's own
 * downloadLocation field, so the save must update both.
 */
package app.detectjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.controller.AppSettings;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drasavik.main.ui.activity.SettingActivity;
import app.ui2.SettingItemBinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.media.downloader.video.picture.saver.R;

/** Job 7: the download location chosen in the settings is kept in the download_location setting. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLocationTest {

    @After
    public void tearDown() throws Exception {
        DownloadStores.reset();
    }

    @Test
    public void theChosenLocationIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = DownloadStores.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        String label = app.getString(R.string.default_download_location);
        SettingItemBinder.TextItem row = null;
        // Scans every item without breaking, so if several rows share the label, the last one
        // wins; if no row matches, row stays null and the next assertion fails.
        for (MultiItemEntity item : settings.settingItems) {
            if (item instanceof SettingItemBinder.TextItem && label.equals(((SettingItemBinder.TextItem) item).left)) {
                row = (SettingItemBinder.TextItem) item;
            }
        }
        assertNotNull(row);
        row.callback.onAction();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = settings.getSupportFragmentManager().findFragmentByTag("ChooseDownloadLocationDialogFragment");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.rl_sd_card).performClick();
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the SD card row and save are clicked, the setting and the screen field must both
        // read 1.
        assertEquals(1, AppSettings.getDownloadLocation(app));
        assertEquals(1, settings.downloadLocation);
    }
}
