/*
 * Waits for an ads-registry step to finish, then opens the online preview screen for a downloading
 * task. It uses the captured file path and the task's URL, title and MIME type, plus extras built
 * from its cookies and private flag.
 */
package app.browser;

import com.drasavik.main.business.download.model.DownloadingTaskData;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;

import app.ads5.AdsRegistry;
import app.controller.ThumbnailHelper;

public final class OpenPreviewCallback implements AdsRegistry.Callback {
    public final DownloadingListFragment fragment;
    public final String filePath;
    public final DownloadingTaskData downloadingTaskData;

    public OpenPreviewCallback(DownloadingListFragment downloadingListFragment, String str, DownloadingTaskData downloadingTaskData) {
        this.fragment = downloadingListFragment;
        this.filePath = str;
        this.downloadingTaskData = downloadingTaskData;
    }

    @Override
    public final void onFinished() {
        DownloadingListFragment downloadingListFragment = this.fragment;
        String str = this.filePath;
        DownloadingTaskData downloadingTaskData = this.downloadingTaskData;
        // If the fragment is no longer added, getActivity may be null, so nothing is started.
        if (downloadingListFragment.isAdded()) {
            PreviewOnlineVideoActivity.start(downloadingListFragment.getActivity(), str, downloadingTaskData.url, downloadingTaskData.title, downloadingTaskData.mimeType, ThumbnailHelper.buildExtras(downloadingTaskData.cookies, downloadingTaskData.isPrivate), true);
        }
    }
}
