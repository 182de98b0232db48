package app.listener;

import android.text.TextUtils;

import app.browser.DownloadFromAppFragment;
import app.controller.AppSettings;
import app.download.task2.DownloadTask;
import app.download3.DownloadController;
import app.download3.DownloadController.DownloadCallback;
import app.downloader.DownloadInfo;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;
import app.purchase.QueryResult;
import billing.AppLogger;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * kind 0 needs a MainActivity with a String argument; 1 an AppLogger.QueryCallback with a
 * QueryResult; any other value a DownloadCallback with a DownloadInfo.
 */
public final class MainAsyncRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object argument;

    public MainAsyncRunnable(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i2 = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj2;
                String str = (String) obj;
                Logger logger = MainActivity.LOG;
                DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) mainActivity.getTabsHost().tabAdapter.getFragmentByTag("DownloadFromApp");
                // By the time this runs, the tab may be gone or the activity may be finishing. In
                // that case the open is skipped.
                if (downloadFromAppFragment != null && !downloadFromAppFragment.isDetached() && !mainActivity.isFinishing()) {
                    downloadFromAppFragment.openWebBrowserTab(-1L, str);
                    return;
                }
                return;
            case 1:
                ((AppLogger.QueryCallback) obj2).onResult((QueryResult) obj);
                return;
            default:
                DownloadCallback downloadCallback = (DownloadCallback) obj2;
                DownloadInfo info = (DownloadInfo) obj;
                DownloadController downloadController = downloadCallback.outer;
                // An update needs a registered callback and a task id. An empty id is rejected
                // before parsing.
                if (downloadController.callback != null && !TextUtils.isEmpty(info.taskId)) {
                    // Long.valueOf throws NumberFormatException if taskId is not a decimal number.
                    Long valueOf = Long.valueOf(info.taskId);
                    // Only tasks the controller already tracks are reported. Unknown ids are
                    // ignored.
                    DownloadTask downloadTask = downloadController.taskMap.get(valueOf);
                    if (downloadTask != null) {
                        AppContext appContext = AppContextHolder.instance;
                        Logger logger2 = AppSettings.logger;
                        downloadController.callback.onTaskUpdated(downloadTask.taskInfo);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
