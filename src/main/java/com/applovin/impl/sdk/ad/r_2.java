package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.SettingActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.browser.BrowserHomeFragment;

/** The browser home page's "settings" menu button. */
public final class r_2 implements TitleBar.ButtonClickListener {
    public final BrowserHomeFragment fragment;

    public r_2(BrowserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }
}
