package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.mvp.Presenter;

import app.util2.ScreenUtils;

import app.controller.AppSettings;

import notification.DailyNotificationConfig;

import social.media.downloader.video.picture.saver.R;

import tab.TabDelegate;

/**
 * Base for the app's screens. It applies the screenshot pref and the status bar style on create,
 * and reschedules the daily notification on every resume.
 */
public abstract class VDBaseActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    /** Set in onCreate when createTabConfig gives a config; null otherwise. */
    public TabDelegate tabActivityDelegate;

    /** A screen with tabs returns their config; the others keep null. */
    public TabDelegate.Config createTabConfig() {
        return null;
    }

    public TabDelegate getTabDelegate() {
        return tabActivityDelegate;
    }

    @Override
    @Nullable
    public View getContentView2() {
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
        TabDelegate.Config tabConfig = createTabConfig();
        if (tabConfig != null) {
            tabActivityDelegate = new TabDelegate(this, tabConfig);
            tabActivityDelegate.setUp(savedInstanceState);
        }
        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(8192, 8192);
        }
        Window window = getWindow();
        // Dark status bar icons in light mode, light icons at night, unless the screen keeps its own.
        if (useDefaultStatusBar() && shouldApplyBaseStyle()) {
            ScreenUtils.setLightStatusBar(window, !ScreenUtils.isNightMode(window.getContext()));
        }
    }

    /** Whether the status bar icons follow the theme; screens over dark content return false. */
    public boolean useDefaultStatusBar() {
        return true;
    }

    /** Whether the screen takes the base style: status bar icons that follow the theme. */
    public boolean shouldApplyBaseStyle() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        DailyNotificationConfig.schedule(this);
    }

    @Override
    public int getContentViewId() {
        if (findViewById(R.id.title_bar) == null) {
            return 15;
        }
        return 13;
    }
}
