package com.smaato.sdk.core.lifecycle;

import android.content.Intent;
import android.view.View;

import app.browser.DownloadingListFragment;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * The "upgrade to pro" button of the downloading list's title bar: opens the licence upgrade
 * screen.
 */
public final class a_2 implements TitleBar.ButtonClickListener {
    public final DownloadingListFragment fragment;

    public a_2(DownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
    }
}
