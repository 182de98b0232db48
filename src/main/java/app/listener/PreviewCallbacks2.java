package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

import app.module.Logger;

/**
 * The repost button of the video preview: the previewed file goes to another app.
 */
public final class PreviewCallbacks2 implements TitleBar.ButtonClickListener {
    public final Object host;

    public PreviewCallbacks2(Object host) {
        this.host = host;
    }

    @Override
    public final void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) this.host;
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        // The task this preview shows, looked up by taskId at click time.
        activity.presenterHolder.getPresenter().onMarkSelectAll(activity.taskId);
    }
}
