package com.applovin.impl.sdk.ad;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.BrowserHomeFragment;

/** The browser home page's "history" menu button: its hosting tab opens the history page. */
public final class q_2 implements TitleBar.ButtonClickListener {
    public final BrowserHomeFragment fragment;

    public q_2(BrowserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(View view) {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof BrowserHomeFragment.BrowserHost) {
            ((BrowserHomeFragment.BrowserHost) parent).reloadPage();
        }
    }
}
