/*
 * Deferred task built with a kind, an owner and an int value. Kind 0 reads the media result held
 * by the download sheet of the download-from-app fragment and copies its counts into that
 * fragment. It then stops detection and opens the media selection dialog with the carried value.
 * Other kinds do nothing.
 */
package app.browser;

import com.drasavik.main.ui.view.DownloadBottomSheetView;

import app.module.Logger;
import model.MediaResult;
import logtext.LogBuilder;

public final class DeferredUiRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int value;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadFromAppFragment downloadFromAppFragment = ((DownloadSheetListener) this.owner).owner;
                // A fragment without a view has been torn down or not created yet, so nothing is
                // touched then.
                if (downloadFromAppFragment.getView() != null) {
                    DownloadBottomSheetView downloadBottomSheetView = downloadFromAppFragment.webBrowserArea;
                    MediaResult mediaResult = downloadBottomSheetView != null ? downloadBottomSheetView.getMediaResult() : null;
                    // With no sheet or no result, the fragment's counts keep their old values.
                    if (mediaResult == null) break;
                    downloadFromAppFragment.imageCount = mediaResult.imageCount;
                    downloadFromAppFragment.videoCount = mediaResult.videoCount;
                    // Pictures found open the selection dialog on them; with none it shows the videos.
                    downloadFromAppFragment.displayMode = mediaResult.imageCount;
                    Logger logger = DownloadFromAppFragment.log;
                    LogBuilder.appendAndLog(new StringBuilder("showResult. video count == ").append(downloadFromAppFragment.videoCount).append(" img count =="), downloadFromAppFragment.imageCount, logger);
                    // Detection is cancelled only when at least one video or image was found, e.g.
                    // 0 videos and 3 images cancels it and opens the dialog. With both counts
                    // zero, detection keeps running and no dialog opens.
                    if (downloadFromAppFragment.videoCount != 0 || downloadFromAppFragment.imageCount != 0) {
                        downloadFromAppFragment.cancelDetect();
                        if (downloadFromAppFragment.videoCount != 0 || downloadFromAppFragment.imageCount != 0) {
                            downloadFromAppFragment.showMediaSelectDialog(this.value);
                        }
                    }
                }
                break;
            default:
                // The material side sheet's own settle step had this kind; the served library keeps it.
                break;
        }
    }

    /**
     * The argument order is value, kind, owner, which differs from the field order.
     */
    public DeferredUiRunnable(int value, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }
}
