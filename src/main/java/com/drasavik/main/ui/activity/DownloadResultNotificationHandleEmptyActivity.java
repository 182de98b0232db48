/*
 * A trampoline activity with no layout for taps on download-result notifications. It requires an
 * "action" extra and a positive "download_task_id", cancels the matching notification, and for
 * "download_complete" runs a follow-up task on the IO executor. Every other outcome finishes at
 * once with no transition animation.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.cc_2;

import app.module.AppExecutors;
import app.module.Logger;

import notification.DailyNotificationConfig;

public class DownloadResultNotificationHandleEmptyActivity extends FragmentActivity {
    public static final Logger LOG = new Logger("DownloadResultNotificationHandleEmptyActivity");
    /**
     * -1 means no task; onCreate reads the id from the intent and onNewIntent overwrites it.
     */
    public long downloadTaskId = -1L;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            finish();

            // Zero for both animations closes the activity without a visible transition.
            overridePendingTransition(0,0);
            return;
        }

        String action = extras.getString("action");
        if (action == null) {
            finish();

            overridePendingTransition(0,0);
            return;
        }

        downloadTaskId = getIntent().getLongExtra("download_task_id", -1L);
        // A missing id (-1) or zero ends here; a valid id such as 15 cancels notification 2015
        // below.
        if (downloadTaskId <= 0) {
            finish();

            overridePendingTransition(0,0);
            return;
        }

        // Notification ids of download results are offset from the task id
        DailyNotificationConfig.cancel((int)(downloadTaskId + 2000L), this);

        if (action.equals("download_complete")) {
            // Only "download_complete" keeps the activity open while cc_2 runs on the IO executor;
            // any other action finishes right after the notification is cancelled.
            AppExecutors.IO.execute(new cc_2(this, 1));
        } else {
            finish();

            overridePendingTransition(0,0);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored id changes; the checks and notification cancelling in onCreate are not
        // run again.
        downloadTaskId = intent.getLongExtra("download_task_id", -1L);
    }
}
