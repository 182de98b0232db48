/*
 * Looks up download info for a media URL on a page and, when it qualifies, posts a t_2 built from
 * the presenter, the media URL and that info to the UI thread. Info qualifies when it exists, has
 * a url, has a cookie that DownloadOptionsCheck.isImage accepts, and passes the limit test below.
 */
package app.download.task;

import app.download.ImagePreDownloadController;
import app.download.task2.TaskInfo;
import app.module.AppContext;
import app.util2.DownloadOptionsCheck;

import com.facebook.login.t_2;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public final class ImageAndVideoDownloadCheckRunnable implements Runnable {
    public final ImageAndVideoDownloadSelectPresenter presenter;
    public final String webUrl;
    public final String mediaUrl;
    public final int type;

    public ImageAndVideoDownloadCheckRunnable(ImageAndVideoDownloadSelectPresenter presenter, String webUrl, String mediaUrl, int type) {
        this.presenter = presenter;
        this.webUrl = webUrl;
        this.mediaUrl = mediaUrl;
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageAndVideoDownloadSelectPresenter presenter = this.presenter;
        ImagePreDownloadController imageDataManager = presenter.imageDataManager;
        String webUrl = this.webUrl;
        String mediaUrl = this.mediaUrl;
        TaskInfo info = imageDataManager.getDownloadInfo(webUrl, mediaUrl);
        if (info != null && info.url != null && DownloadOptionsCheck.isImage(info.cookie)) {
            int type = this.type;
            // Type 10 always posts. Type 11 uses a limit of 1000 and every other type uses 500,
            // and posting then needs speed or retryCount above the limit. For example, type 11
            // with speed 1200 posts, while type 3 with speed 400 and retryCount 300 returns.
            if (type != 10) {
                int limit;
                if (type == 11) {
                    limit = 1000;
                } else {
                    limit = 500;
                }
                if (info.speed <= limit && info.retryCount <= limit) {
                    return;
                }
            }
            AppContext.runOnUiThread(new t_2(presenter, mediaUrl, info, 1));
        }
    }
}
