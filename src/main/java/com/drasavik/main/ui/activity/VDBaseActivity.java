package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.mvp.Presenter;

import app.util2.ScreenUtils;

import app.controller.AppSettings;

import notification.DailyNotificationConfig;

/**
 * Base for the app's screens. It applies the screenshot pref and the status bar style on create,
 * and reschedules the daily notification on every resume.
 */
public abstract class VDBaseActivity<P extends Presenter> extends ThemedBaseActivity<P> {


    @Override
    @Nullable
    public View o2() {
        // 16908290 is android.R.id.content. Returns its first child, the content view itself when
        // it has no children, or null when it is absent.
        ViewGroup viewGroup = (ViewGroup) findViewById(16908290);
        if (viewGroup == null) {
            return null;
        }
        if (viewGroup.getChildCount() == 0) {
            return viewGroup;
        }
        return viewGroup.getChildAt(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(8192, 8192);
        }
        Window window = getWindow();
        // Dark status bar icons in light mode, light icons at night.
        ScreenUtils.setLightStatusBar(window, !ScreenUtils.isNightMode(window.getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        DailyNotificationConfig.schedule(this);
    }

    @Override
    public int p2() {
        if (findViewById(R.id.title_bar) == null) {
            return 15;
        }
        return 13;
    }
}
