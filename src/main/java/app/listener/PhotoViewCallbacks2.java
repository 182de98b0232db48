package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;


/**
 * The rename button of DownloadTaskPhotoViewActivity: the presenter reads the current task, which
 * the viewer offers to rename.
 */
public final class PhotoViewCallbacks2 implements TitleBar.ButtonClickListener {

    /**
     * target must be a DownloadTaskPhotoViewActivity.
     */
    private final Object target;

    public PhotoViewCallbacks2(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
        // With no adapter yet there is no current task, so the click does nothing.
        if (activity.adapter != null) {
            long downloadId = activity.adapter.getCurrentTaskId();
            activity.presenterHolder.get().onCompletedDelete(downloadId);
        }
    }
}
