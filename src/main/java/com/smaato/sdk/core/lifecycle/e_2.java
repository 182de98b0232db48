package com.smaato.sdk.core.lifecycle;

import android.view.View;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Title bar button that dispatches on kind. Kind 1: the photo viewer's "detail" button, whose
 * presenter shows the details of the file shown.
 */
public final class e_2 implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(View view) {
        switch (kind) {
            case 1:
            default: {
                DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
                // With no adapter yet there is no current file, so the click does nothing.
                if (activity.adapter != null) {
                    activity.presenterHolder.get().onCompletedInfo(activity.adapter.getCurrentTaskId());
                }
                break;
            }
        }
    }
}
