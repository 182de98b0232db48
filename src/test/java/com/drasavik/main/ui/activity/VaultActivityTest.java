/*
 * Seeds one downloaded picture row, turns screenshots off, and opens VaultActivity. It checks that
 * the window carries FLAG_SECURE and that the "has_enter_vault" preference is set. It then waits
 * for the download list to bind its last row, opens that row's more menu and picks the website
 * entry. The vault must then finish with RESULT_OK and put a page URL in the "open_url" extra.
 * tearDown clears rows and turns screenshots back on before and after the test.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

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
import app.controller.AppSettings;
import app.download.DownloadRows;
import social.media.downloader.video.picture.saver.R;

/** The vault lists the downloads behind FLAG_SECURE; a file's source page is handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class VaultActivityTest {

    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
        AppSettings.setScreenshotAllowed(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void theVaultListsFilesSecurelyAndHandsBackASourcePage() throws Exception {
        // The page URL asserted at the end is expected to be the source page carried by this
        // seeded row.
        DownloadRows.picture("private.png", 0);
        AppSettings.setScreenshotAllowed(RuntimeEnvironment.getApplication(), false);
        ActivityController<VaultActivity> controller = Robolectric.buildActivity(VaultActivity.class).setup();
        VaultActivity vault = controller.get();
        ShadowLooper.idleMainLooper();
        // FLAG_SECURE is a bit in the window flags, so it is tested by masking rather than by
        // equality.
        assertTrue((vault.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(AppSettings.prefs.getBoolean(vault, "has_enter_vault", false));

        DownloadedListFragment list = (DownloadedListFragment) vault.downloadedListFragment.getCurrentFragment();
        // Waits both for the adapter to have rows and for the last one to be bound as a view
        // holder, since that holder's more button is clicked next.
        DownloadRows.waitUntil(() -> list.adapter.getItemCount() > 0 && ((RecyclerView) list.requireView().findViewById(R.id.rv_downloaded)).findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1) != null);
        RecyclerView rows = list.requireView().findViewById(R.id.rv_downloaded);
        rows.findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1).itemView.findViewById(R.id.img_more).performClick();
        ShadowLooper.idleMainLooper();
        ((DownloadedListFragment.MoreFragment) list.getChildFragmentManager().findFragmentByTag("MoreFragment"))
                .requireView().findViewById(R.id.ll_open_website).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(vault.isFinishing());
        // The URL goes back to the caller as an activity result; the vault does not open the page
        // itself.
        assertEquals(Activity.RESULT_OK, shadowOf(vault).getResultCode());
        assertEquals("http://127.0.0.1/page", shadowOf(vault).getResultIntent().getStringExtra("open_url"));
        controller.pause().stop().destroy();
    }
}
