package app.listener;

import android.view.KeyEvent;
import android.view.View;

import app.module.Logger;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

/**
 * sParam picks the branch. 0 finishes DownloadTaskPhotoViewActivity; any other value treats target
 * as a VideoBottomBarView. A mismatched target fails the cast.
 */
public final class BackOrEditClickListener implements android.view.View.OnClickListener {

    public final KeyEvent.Callback target;
    public final int sParam;

    public BackOrEditClickListener(KeyEvent.Callback target, int sParam) {
        this.sParam = sParam;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = sParam;
        KeyEvent.Callback placeholder = target;
        switch (i) {
            case 0: {
                DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) placeholder;
                Logger logger = DownloadTaskPhotoViewActivity.LOG;
                activity.finish();
                break;
            }
            default: {
                VideoBottomBarView.BottomBarListener listener =
                        ((VideoBottomBarView) placeholder).bottomBarListener;
                // If the listener or its callbacks are null, the click does nothing.
                if (listener != null) {
                    // The listener is cast to VideoBottomBarSeekCallback, so any other listener
                    // type throws ClassCastException.
                    PlayManagerCallbackImpl callback =
                            ((FullScreenVideoWidgetController.VideoBottomBarSeekCallback) listener).outer.callbacks;
                    if (callback != null) {
                        ActivityVideoPlayManager playManager = callback.getVideoPlayManager();
                        // Playback is paused before the cast tip is scheduled.
                        playManager.pausePlayback(true);
                        ((FullScreenVideoWidgetController) playManager.playerWidgetController).showCastTipDelayed();
                    }
                }
            }
        }
    }
}
