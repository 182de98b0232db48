package com.applovin.impl.mediation;

import android.view.View;

import app.download.view.MediaControlView;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/** "Add new tab" in the tab manager's menu: a new blank tab is created and opened. */
public final class v_2 implements TitleBar.ButtonClickListener {
    public final Object target;

    public v_2(WebBrowserManageTabActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        activity.presenterHolder.getPresenter().onMediaTitle(null);
    }
}
