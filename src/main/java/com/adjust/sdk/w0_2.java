/*
 * Gathers acceleration state for the downloading list and posts a UI update with it. Every opcode
 * runs the same branch. It reads the trial's remaining seconds and active state, counts stored
 * download tasks, and hands the results to a DownloadingListUpdateRunnable on the UI thread.
 */
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import app.accelerate.AccelerateTrialManager;
import app.module.AppContext;
import app.module.Logger;
import app.download.DatabaseProvider;
import app.download.task.DownloadingListUpdateRunnable;
import app.download.view.SearchResultView;

// Deferred task: b selects the action, c and d carry its arguments.
public final class w0_2
        implements Runnable {
    public final Object c;
    public final Object d;
    public final int b;

    public w0_2(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c = first;
        this.d = second;
    }

    @Override
    public void run() {
        switch (this.b) {
            default:
                DownloadingListPresenter thiz = (DownloadingListPresenter) this.c;
                SearchResultView v = (SearchResultView) this.d;
                Logger log = DownloadingListPresenter.LOG;
                long secondsRemaining = AccelerateTrialManager.getInstance().remainingSeconds;
                // True when the database holds at least one task or the free trial is active. For
                // example, zero tasks with an active trial still yields true, and three tasks with
                // no trial also yields true.
                boolean isToBeAccelerate = DatabaseProvider.getInstance(v.getContext()).getTaskCount() > 0
                        || AccelerateTrialManager.getInstance().freeTrialState.isActive();
                boolean isUnderFreeTrial = AccelerateTrialManager.getInstance().freeTrialState.isActive();
                // All values are computed in this task, and only the finished results are handed
                // to the UI thread.
                AppContext.runOnUiThread(new DownloadingListUpdateRunnable(thiz, isToBeAccelerate, isUnderFreeTrial, secondsRemaining));
                break;
        }
    }
}
