/*
 * Hosts the downloaded-items list. onCreate attaches a single DownloadedParentListFragment under a
 * fixed tag, or reuses the one restored after recreation. onActivityResult passes an open-browser
 * result from a child screen back to this screen's caller and finishes, and after one request and
 * result pair it may offer the rating dialog.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.module.Logger;

import app.browser.DownloadedParentListFragment;

import app.mvp.Presenter;

import app.controller.AppSettings;

import callback.SortAndDisplayListener;

import model.AlbumSortParams;

import social.media.downloader.video.picture.saver.R;

public class VaultActivity extends VDBaseActivity<Presenter> implements SortAndDisplayListener {

    /**
     * Taken from the fragment manager after recreation, or created once in onCreate.
     */
    public DownloadedParentListFragment downloadedListFragment;
    public static final Logger LOG = Logger.of(VaultActivity.class);

    @Override
    public void setDisplayMode(int mode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LOG.info("VaultActivity :" + "requestCode " + requestCode + " resultCode " + resultCode);
        // The rating prompt is considered only when request code 0 comes back with result code 0,
        // and RateStartsActivity must also agree that it should be shown.
        if (requestCode == 0 && resultCode == 0 && RateStartsActivity.shouldShowRateDialog(this)) {
            RateStartsActivity.showRateDialogIfNeeded(this);
        }
        // A RESULT_OK (-1) result that carries the open-browser key is forwarded unchanged to this
        // activity's caller, and this screen closes.
        if (resultCode == -1 && data != null && data.getStringExtra("fragment_result_bundle_key_start_open_browser") != null) {
            setResult(-1, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(getColor(R.color.purple_primary)));
        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(8192, 8192);
        }
        setContentView(R.layout.activity_vault);
        if (savedInstanceState != null) {
            // After recreation, the fragment manager has already restored the fragment, so it is
            // looked up by its tag instead of being added a second time.
            this.downloadedListFragment = (DownloadedParentListFragment) getSupportFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        }
        if (this.downloadedListFragment == null) {
        Bundle arguments = new Bundle();
        DownloadedParentListFragment downloadedListFragment2 = new DownloadedParentListFragment();
        this.downloadedListFragment = downloadedListFragment2;
        downloadedListFragment2.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.add(R.id.fragment_container_view, this.downloadedListFragment, "DownloadedParentListFragment");
        fragmentTransaction.commit();
        }
        new AlbumSortParams().parse(AppSettings.getDisplayMode(this));
        // Records the first visit; later visits find the flag already true and write nothing.
        if (!AppSettings.prefs.getBoolean(this, "has_enter_vault", false)) {
            AppSettings.prefs.putBoolean(this, "has_enter_vault", true);
        }
    }

    @Override
    public int p2() {
        return 15;
    }
}
