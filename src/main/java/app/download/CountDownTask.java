/*
 * Counts down the retry controller's pending retries once per timer run. With no network it drops
 * all pending retries through clearRetries and stops there. Otherwise, under the lock on the
 * countdown map, counts above 1 are decremented and ids at 1 are collected. Outside the lock, each
 * collected id is logged, handed to a background runnable and removed from the map, and a
 * RetryEvent is posted.
 */
package app.download;

import com.applovin.impl.yc_2;

import app.module.AppContext;
import app.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;

import app.eventbus.EventBus;

public final class CountDownTask extends TimerTask {
    public final DownloadTaskRetryController controller;

    public CountDownTask(DownloadTaskRetryController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!ScreenUtils.isNetworkAvailable(controller.context)) {
            controller.clearRetries();
            return;
        }
        ArrayList<Long> readyTaskIds = new ArrayList<Long>();
        HashMap countdowns = controller.retryCountdowns;
        synchronized (countdowns) {
            Iterator<Long> iterator1 = controller.retryCountdowns.keySet().iterator();
            while (iterator1.hasNext()) {
                long taskId = (long) iterator1.next();
                Integer count = (Integer) controller.retryCountdowns.get(taskId);
                if (count == null) {
                    continue;
                }
                // A count of 1 marks the task ready. A fresh entry of 30 is decremented on 29
                // ticks and is collected on the 30th.
                if (count.intValue() == 1) {
                    readyTaskIds.add(Long.valueOf(taskId));
                    continue;
                }
                DownloadTaskRetryController.LOG.info("Count down. Task Id: " + taskId + ", count: " + count);
                controller.retryCountdowns.put(Long.valueOf(taskId), Integer.valueOf(count - 1));
            }
        }
        // Handing off and removing happen after the iteration over the key set. Removing entries
        // while iterating would throw ConcurrentModificationException. removeRetry may also cancel
        // the timer once the map empties.
        Iterator<Long> iterator1 = readyTaskIds.iterator();
        while (iterator1.hasNext()) {
            long taskId = (long) iterator1.next();
            DownloadTaskRetryController.LOG.info("Resume task: " + taskId);
            AppContext.runInBackground(new yc_2(2, this, Long.valueOf(taskId)));
            controller.removeRetry(taskId);
        }
        EventBus.getDefault().post(new DownloadTaskRetryController.RetryEvent());
    }
}
