package com.applovin.impl;

import app.detect.ActionItem;
import app.download.ImagePreDownloadController;
import app.floating.ABLoopController;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.dialog.RefreshFileListTask;
import app.util2.Cache;

/**
 * Work posted to run after a view is set up, chosen by kind. 1: the floating window's controls
 * show once laid out, then hide after a while. 3: the selection dialog loads what its display mode
 * shows: the page's videos (0), the page's images, fetched ahead while the dialog is open (1), or
 * the media list of a detected page kept under "mix_media_data" (2).
 */
public final class r9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public r9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ABLoopController) target).showControls(true);
            return;
        }
        ImageVideoSelectDialogFragment fragment = (ImageVideoSelectDialogFragment) target;
        if (!fragment.isAdded()) {
            return;
        }
        switch (fragment.displayMode) {
            case 0:
                fragment.presenterHolder.getPresenter().loadVideoData(fragment.referrerUrl);
                break;
            case 1:
                fragment.reloadHistory();
                ImagePreDownloadController.getInstance(fragment.requireContext()).switchDownload(fragment.referrerUrl);
                fragment.presenterHolder.getPresenter().loadImageData(fragment.sizeFilter, fragment.referrerUrl, true);
                break;
            default:
                ActionItem item = (ActionItem) Cache.getInstance().get("mix_media_data");
                if (item != null) {
                    new RefreshFileListTask(fragment, item).run();
                }
                break;
        }
    }
}
