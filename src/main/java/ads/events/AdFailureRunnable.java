/*
 * Runs one of two failure handlers chosen by mode, casting target and argument to the types that
 * mode expects. Mode 0 resets a video ad after a load error: state goes back to 200, loaded
 * becomes false, the fetcher timer stops, then the listener's g() is called or a warning is
 * logged. Any other mode finds the download task for a failed engine DownloadInfo and reports its
 * id to the controller callback.
 */
package ads.events;

import android.text.TextUtils;

import app.download.task2.DownloadTask;
import app.download3.DownloadController;

import app.module.Logger;

import progress.DownloadInfo;

public final class AdFailureRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public AdFailureRunnable(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BaseVideoAdInternal ad = (BaseVideoAdInternal) target;
                PlayerInfo error = (PlayerInfo) argument;
                Logger.debug("BaseVideoAdInternal", "Ad fails to load: " + error.message);
                ad.state = 200;
                ad.loaded = false;
                ad.stopFetcherTimer();
                androidx.datastore.preferences.protobuf.p_2 listener = ad.listener;
                if (listener != null) {
                    listener.g();
                } else {
                    Logger.warn("BaseVideoAdInternal", "Warning: empty listener", null);
                }
                break;
            }
            
            default:
                final DownloadController.DownloadCallback self = (DownloadController.DownloadCallback) target;
                DownloadInfo info = (DownloadInfo) argument;
                
                DownloadController controller = self.outer;
                // Nothing is reported when no callback is set or the task id is null or empty; a
                // non-numeric id makes Long.valueOf throw.
                if (controller.callback == null || TextUtils.isEmpty(info.taskId)) {
                    return;
                }
                
                Long id = Long.valueOf(info.taskId);
                
                DownloadTask task = controller.taskMap.get(id);
                if (task != null) {
                    controller.callback.onFailed(task.id);
                }
                break;
        }
    }
}
