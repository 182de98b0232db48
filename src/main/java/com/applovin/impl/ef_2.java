package com.applovin.impl;

import android.view.View;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * The photo viewer's "open website" button: the presenter reads the photo shown, whose page the
 * viewer hands back to open.
 */
public final class ef_2 implements TitleBar.ButtonClickListener {
    public final DownloadTaskPhotoViewActivity activity;

    public ef_2(DownloadTaskPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        if (activity.adapter != null) {
            activity.presenterHolder.getPresenter().onCompletedOpen(activity.adapter.getCurrentTaskId());
        }
    }
}
