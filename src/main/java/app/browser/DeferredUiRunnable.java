package app.browser;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import app.module.Logger;
import model.MediaResult;
import text.LogBuilder;

/**
 * kind selects the branch, and value is passed on to it. The constructor takes value first, then
 * kind, then owner.
 */
public final class DeferredUiRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int value;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadFromAppFragment downloadFromAppFragment = ((DownloadSheetListener) this.owner).owner;
                // Skipped once the fragment's view is gone.
                if (downloadFromAppFragment.getView() != null) {
                    DownloadBottomSheetView downloadBottomSheetView = downloadFromAppFragment.webBrowserArea;
                    MediaResult mediaResult = downloadBottomSheetView != null ? downloadBottomSheetView.getMediaResult() : null;
                    downloadFromAppFragment.imageCount = mediaResult.imageCount;
                    downloadFromAppFragment.videoCount = mediaResult.videoCount;
                    Logger logger = DownloadFromAppFragment.log;
                    LogBuilder.appendAndLog(new StringBuilder("showResult. video count == ").append(downloadFromAppFragment.videoCount).append(" img count =="), downloadFromAppFragment.imageCount, logger);
                    // Detection stops and the selection dialog opens only when at least one video
                    // or image was found.
                    if (downloadFromAppFragment.videoCount != 0 || downloadFromAppFragment.imageCount != 0) {
                        downloadFromAppFragment.cancelDetect();
                        if (downloadFromAppFragment.videoCount != 0 || downloadFromAppFragment.imageCount != 0) {
                            downloadFromAppFragment.showMediaSelectDialog(this.value);
                        }
                    }
                }
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.owner;
                View view = (View) sideSheetBehavior.q.get();
                // If the referenced view is gone, nothing happens.
                if (view != null) {
                    sideSheetBehavior.h(view, this.value, false);
                    break;
                }
                break;
        }
    }

    public DeferredUiRunnable(int value, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }
}
