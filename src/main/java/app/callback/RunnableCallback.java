package app.callback;

import android.view.View;

import app.consent.ConsentCallback;
import app.media3.MediaDetector;
import app.module.AppContext;
import app.update.UpdateDialog;
import app.util2.ScreenUtils;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Runnable whose kind picks the action and how target is cast.
 */
public final class RunnableCallback implements Runnable {
    public final Object target;
    public final int kind;

    public RunnableCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // No banner for the update dialog (narrow screen, or the image could not be
                // had): the change list takes its place.
                ((UpdateDialog) target).bannerImage.setVisibility(View.GONE);
                return;
            case 3:
                // The detect page asked to clear the clipboard it read.
                MediaDetector.VideoListJs js = (MediaDetector.VideoListJs) target;
                MediaDetector.logger.info(js.logTag + " clipboard cleared");
                ScreenUtils.clearClipboard(AppContext.context);
                return;
            case 5:
                // The consent request failed: the landing goes on as after a finished request.
                ((ConsentCallback) target).onNetworkRequestComplete();
                ((ConsentCallback) target).onComplete();
                return;
            default:
                // The bottom bar was laid out: the subtitle moves clear of the bars over it.
                ((SubtitleTextView) target).adjustForCoveringViews();
        }
    }
}
