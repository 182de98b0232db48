/*
 * Receives events from the DownloadEngine singleton, into which DownloadController installs it,
 * and moves the work for each event onto the controller's two-thread executor. Post-processing
 * progress becomes ProgressNotifyTask jobs, with intermediate values throttled per task through
 * the controller's progressTimes map. Update, failure and success events become runnables built
 * with this callback and the engine's DownloadInfo.
 */
package app.download3;

import android.text.TextUtils;

import com.applovin.impl.sdk.y_2;

import ads.events.AdLoadRunnable;
import app.browser.DispatchRunnable;

import engine.DownloadEngine;

import java.util.concurrent.ConcurrentHashMap;

import transfer.DownloadInfo;

public final class DownloadCallback extends DownloadEngine.Callback {
    public final DownloadController controller;

    public DownloadCallback(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPostProcessProgress(DownloadInfo info, int progress) {
        DownloadController controller = this.controller;
        ConcurrentHashMap<Long, Long> times = controller.progressTimes;
        DownloadController.LOG.info("onDownloadPostProcess " + info.url + " processingProgress = " + progress);
        // Events without a task id are dropped; a non-numeric id makes Long.valueOf throw.
        if (!TextUtils.isEmpty(info.taskId)) {
            Long taskId = Long.valueOf(info.taskId);
            // 0, 100 and anything outside that range bypass the throttle, so the start and end of
            // post-processing are always sent.
            if (progress <= 0 || progress >= 100) {
                controller.executor.execute(new ProgressNotifyTask(this, info, taskId, progress));
                return;
            }
            // Intermediate progress is reported at most every 400 ms per task
            Long lastNotify = times.get(taskId);
            long now = System.currentTimeMillis();
            // Example: last send at 1000 ms; a report at 1300 ms is dropped, and one at 1400 ms is
            // sent and stored as the new time.
            if (lastNotify == null || now - lastNotify >= 400) {
                times.put(taskId, now);
                controller.executor.execute(new ProgressNotifyTask(this, info, taskId, progress));
            }
        }
    }

    /** Progress goes to the task's row and notification through the controller's callback. */
    @Override
    public final void onUpdate(DownloadInfo info) {
        this.controller.executor.execute(new AdLoadRunnable(2, this, info));
    }

    /** The engine's status becomes the task's error code. */
    @Override
    public final void onFailed(DownloadInfo info, int errorCode) {
        this.controller.executor.execute(new DispatchRunnable(1, this, info));
    }

    @Override
    public final void onSuccess(DownloadInfo info) {
        DownloadController.LOG.info("onDownloadSuccess " + info.url);

        this.controller.executor.execute(new y_2(2, this, info));
    }
}
