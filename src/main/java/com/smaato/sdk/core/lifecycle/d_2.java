package com.smaato.sdk.core.lifecycle;

import android.view.View;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * The photo viewer's "open with" button: the presenter opens the file shown in another app.
 */
public final class d_2 implements TitleBar.ButtonClickListener {
    public final DownloadTaskPhotoViewActivity activity;

    public d_2(DownloadTaskPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        // With no adapter yet there is no current file, so the click does nothing.
        if (activity.adapter != null) {
            activity.presenterHolder.get().onCompletedOpenFolder(activity.adapter.getCurrentTaskId());
        }
    }
}
