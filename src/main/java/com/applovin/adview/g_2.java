package com.applovin.adview;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

/**
 * Kind 2: after the photo viewer's "preparing ad" wait, the exit ad shows and the viewer closes.
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public g_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        DownloadTaskPhotoViewActivity.finishAfterDialog((DownloadTaskPhotoViewActivity) target, (ProgressDialogFragment) value);
    }
}
