package com.ironsource.sdk.controller;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.module.AppContext;
import app.module.AppLifecycleTracker;
import app.ui.widget.ShowCompleteNotificationTask;

/**
 * Runnable that dispatches on kind. 2: a download with local data has completed, so the screen in
 * front (if any) shows the in-app "download complete" banner for its downloaded row.
 */
public final class m0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public m0_2(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        DownloadedTaskData task = (DownloadedTaskData) data;
        Activity activity = AppLifecycleTracker.getInstance().currentActivity;
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            AppContext.runInBackground(new ShowCompleteNotificationTask((FragmentActivity) activity, task.taskId));
        }
    }
}
