package com.applovin.impl;

import android.content.Intent;

import com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity;
import com.drasavik.main.ui.activity.MainActivity;

import app.controller.AppSettings;
import app.module.AppContext;

/**
 * The program's own runnable, dispatching on kind. 1 (run on the IO executor): a download-complete
 * notification was opened, so the finished downloads count as seen; then, on the main thread, the
 * main screen opens on the downloaded list with that task and the empty screen closes.
 */
public final class cc_2 implements Runnable {
    public final Object target;
    public final int kind;

    public cc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        DownloadResultNotificationHandleEmptyActivity activity = (DownloadResultNotificationHandleEmptyActivity) target;
        AppSettings.prefs.putInt(activity, 0, "download_complete_not_checked_count");
        AppContext.post(() -> {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("from", "from_download_single_complete_notification");
            intent.putExtra("download_task_id", activity.downloadTaskId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        });
    }
}
