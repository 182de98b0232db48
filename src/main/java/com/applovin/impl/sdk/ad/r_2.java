package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.SettingActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

import app.browser.BrowserHomeFragment;
import app.video.BackgroundAudioFloatingManager;

/**
 * The browser home page's "settings" menu button (a BrowserHomeFragment), or the in-app background
 * audio control's position keeper (a BackgroundAudioFloatingManager).
 */
public final class r_2 implements TitleBar.ButtonClickListener, BackgroundAudioInAppFloatingRootLayout.OnFloatingLayoutStateChangeListener {
    public final Object target;

    public r_2(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        BrowserHomeFragment fragment = (BrowserHomeFragment) target;
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }

    /** The next activity shows the control where the user left it, docked or not. */
    @Override
    public void onFloatingLayoutStateChanged(int gravity, int x, int y, int dockSide) {
        BackgroundAudioFloatingManager manager = (BackgroundAudioFloatingManager) target;
        manager.mGravity = gravity;
        manager.mX = x;
        manager.mY = y;
        manager.mDockSide = dockSide;
    }
}
