/*
 * Presents downloads that are still in progress and turns the user's start, pause, resume and
 * delete actions into work on DatabaseProvider's executor. LoadTasksTask reads rows of
 * downloading_task on the AsyncTask thread pool, adds retry data and passes the list to the view's
 * showResults. Task and retry events arrive on background threads and reload through updateQueue,
 * while license events reload directly through onEmpty. onViewAttached must run first: it sets
 * taskManager and updateQueue, registers with the event bus and registers a NetworkReceiver for
 * Wi-Fi and connectivity broadcasts, and onViewDetached undoes all of it.
 */
package com.drasavik.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.w_2;

import app.accelerate.AccelerateStatusEvent;
import app.accelerate.AccelerateTrialManager;
import app.download.task.DownloadingListRefreshConsumer;
import analytics.Analytics;
import app.callbacks.PurchaseResponseHandler;
import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Debouncer;
import app.module.Logger;
import app.download.view.DownloadingTaskView;
import app.download.view.SearchResultView;
import app.controller.AppSettings;
import app.controller.ProviderEventRegistry;
import download.cursor.DownloadingTaskCursor;
import download.BatchTaskRunnable;
import app.download.DatabaseProvider;
import app.download.DownloadTaskRetryController;
import download.SingleTaskRunnable;
import license.refresh.LicenseManager.LicenseStatusChangedEvent;
import license.refresh.LicenseManager;
import app.mvp.BasePresenter;
import app.consent.ConsentHelper;
import app.media2.DownloadStateMapper;
import app.download.task2.TaskHolder;
import app.mvp.view.BaseView;
import app.util2.ScreenUtils;

import com.adjust.sdk.w0_2;
import com.ironsource.pi_2;
import com.ironsource.sj_2;
import com.ironsource.uj_2;
import com.drasavik.main.business.download.model.DownloadingTaskData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;

/**
 * Implements DownloadingTaskView, but most methods read their own view as SearchResultView.
 * onViewAttached casts to that type directly, so an attached view must implement it.
 */
public class DownloadingListPresenter extends BasePresenter implements DownloadingTaskView {
    public static final Logger LOG = Logger.getLogger(DownloadingListPresenter.class);
    /**
     * The latest list load; onEmpty cancels the previous one before replacing it.
     */
    public LoadTasksTask loadTask;
    /**
     * Drives the alternating permission requests in showTaskDetail.
     */
    public boolean permissionRequested;
    /**
     * Set when registered in onViewAttached, and cleared after it is unregistered in
     * onViewDetached.
     */
    public NetworkReceiver networkReceiver;
    /**
     * Supplies both the database that LoadTasksTask reads and the executor that every task action
     * is queued on.
     */
    public DatabaseProvider taskManager;
    /**
     * Built around a DownloadingListRefreshConsumer in onViewAttached; the event handlers submit
     * to it.
     */
    public Debouncer<Void> updateQueue;

    public DownloadingListPresenter() {
        this.permissionRequested = false;
    }

    /**
     * An inner class, so doInBackground reads the presenter's taskManager and view directly.
     * taskManager must already be set by onViewAttached.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadTasksTask extends AsyncTask<Void, Void, Object> {
        @Override
        public final Object doInBackground(Void... params) {
            ArrayList taskList = new ArrayList();
            DownloadingListPresenter presenter = DownloadingListPresenter.this;
            SQLiteDatabase db = presenter.taskManager.database.helper.getReadableDatabase();

            // Selects every column of rows whose state is not 9, highest begin_time first.
            // Try-with-resources closes the cursor even if a row fails to convert.
            try (DownloadingTaskCursor cursor = new DownloadingTaskCursor(db.query("downloading_task", null, "state != ?", new String[]{String.valueOf(9)}, (String) null, (String) null, "begin_time DESC"))) {
                // moveToFirst returns false on an empty result, which yields an empty list rather
                // than null.
                if (cursor.moveToFirst()) {
                    do {
                        DownloadingTaskData warp = cursor.getDownloadingTaskData();
                        TaskHolder taskInfo = new TaskHolder(warp);
                        // The view is read per row because it may detach mid-query; without a view
                        // or context, the retry fields keep TaskHolder's defaults.
                        SearchResultView task = (SearchResultView) presenter.view;
                        if (task != null && task.getContext() != null) {
                            // position holds the task's retry countdown and selected holds whether
                            // its retries are exhausted; case 9 of onTaskUpdated reads the same
                            // countdown.
                            taskInfo.position = DownloadTaskRetryController.getInstance(task.getContext()).getRetryCountdown(warp.taskId);
                            taskInfo.selected = DownloadTaskRetryController.getInstance(task.getContext()).isRetryExhausted(warp.taskId);
                        }

                        taskList.add(taskInfo);
                    } while (cursor.moveToNext());
                }
            }

            return taskList;
        }

        @Override
        public final void onPostExecute(Object result) {
            // An unchecked cast back to the list built above. It is never reached for a cancelled
            // task, since AsyncTask then runs onCancelled instead.
            List<TaskHolder> taskList = (List) result;
            SearchResultView view = (SearchResultView) DownloadingListPresenter.this.view;
            if (view == null) {
                return;
            } else {
                view.showResults(taskList);
            }
        }
    }

    public final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger logger = DownloadingListPresenter.LOG;
            logger.info("onReceive, action: " + intent.getAction());
            SearchResultView view = (SearchResultView) DownloadingListPresenter.this.view;
            if (view != null) {
                Context viewCon = view.getContext();
                // Both flags feed only the log line below; showLoading is called whatever their
                // values.
                boolean wifiOn = false;
                boolean wifiConnected = false;
                Logger logger2 = ScreenUtils.logger;

                //是否打开wifi
                WifiManager wifiManager = (WifiManager) viewCon.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    wifiOn = true;
                }

                //获取该状态
                ConnectivityManager connectivityManager = (ConnectivityManager) view.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo returns null on devices without a Wi-Fi network type, hence the
                // null check.
                NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (info != null && info.isConnectedOrConnecting()) {
                    wifiConnected = true;
                }

                logger.info("updateWiFiLayout, isWifiOn:" + wifiOn + ", isWifiConnected:" + wifiConnected);

                view.showLoading();
            }
        }
    }


    @Override
    public final void onEmpty() {
        DownloadingListPresenter.LOG.info("loadData");
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        } else {
            // cancel(false) lets a running query finish but suppresses its onPostExecute, so only
            // the newest load reaches showResults.
            if (this.loadTask != null) {
                this.loadTask.cancel(false);
            }
            this.loadTask = new LoadTasksTask();
            this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }


    @Override
    public final void onViewDetached() {
        LoadTasksTask tasks = this.loadTask;
        if (tasks != null && tasks.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        this.updateQueue.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The receiver is unregistered through the context of the still-set view. Clearing the
        // field lets the next attach register a new receiver.
        SearchResultView view = (SearchResultView) this.view;
        if (view != null) {
            Context context = view.getContext();
            NetworkReceiver receiver = this.networkReceiver;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                this.networkReceiver = null;
            }
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        SearchResultView taskView = (SearchResultView) baseView;
        this.taskManager = DatabaseProvider.getInstance(taskView.getContext());
        // A new Debouncer is built on every attach and destroyed again in onViewDetached.
        this.updateQueue = new Debouncer<>(new DownloadingListRefreshConsumer(this));

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Context context = taskView.getContext();
        // Registered only when no receiver exists, so a second attach without a detach in between
        // does not register another one.
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this.networkReceiver, filter);
        }
    }


    @Override
    public final void deleteTasks(long[] taskIds) {
        SearchResultView view = (SearchResultView) this.view;

        if (view == null) {
            return;
        }
        // Each id's fail-popup flag is reset here, on the calling thread, before the ids are
        // handed to the provider's executor.
        for (long id : taskIds) {
            AppSettings.setFailPopupNotificationShown(view.getContext(), id, false);
        }

        DatabaseProvider manager = this.taskManager;
        manager.executor.execute(new sj_2(2, manager, taskIds));
    }

    @Override
    public final void pauseTasks(long[] taskIds) {
        // Unlike deleteTasks and resumeTasks, this checks for no view, so it queues work even
        // while detached; taskManager must have been set by an earlier attach.
        DatabaseProvider manager = this.taskManager;
        manager.executor.execute(new BatchTaskRunnable(0, manager, taskIds));
    }

    @Override
    public final void resumeTasks(long[] taskIds) {
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        }

        DatabaseProvider manager = this.taskManager;
        manager.executor.execute(new uj_2(1, manager, taskIds));
    }

    @Override
    public final void onTaskUpdated(DownloadingTaskData data) {
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        }
        // The cursor reads the row's state into schemaVersion and its error code into state.
        int state = data.schemaVersion;
        int stateIndex = w_2.a(state);
        Logger logger = DownloadingListPresenter.LOG;
        // Cases 1, 4, 2, 3 and 11 always hand the task to SingleTaskRunnable with 0, and the
        // second group also logs a pause click. In cases 5, 6 and 10, an error code other than 8
        // logs a resume click, resets the fail-popup flag and re-requests the task's info. With
        // error code 8, state 7 re-requests the info and any other state goes to
        // SingleTaskRunnable. Case 9 and unlisted indices break out to the log line below, while
        // every other case returns before reaching it.
        switch (stateIndex) {
            case 1:
            case 4:
                {
                    DatabaseProvider manager = this.taskManager;
                    long taskId = data.taskId;
                    manager.executor.execute(new SingleTaskRunnable(manager, taskId, 0));
                    return;
                }
            case 2:
            case 3:
            case 11:
                {
                    Analytics.getInstance().logEvent("click_downloading_to_pause", null);
                    DatabaseProvider manager = this.taskManager;
                    long taskId = data.taskId;
                    manager.executor.execute(new SingleTaskRunnable(manager, taskId, 0));
                    return;
                }
            case 5:
            case 6:
            case 10:
                {
                    logger.info("startOrPause");
                    if (data.state != 8) {
                        Analytics.getInstance().logEvent("click_downloading_to_resume", null);
                        AppSettings.setFailPopupNotificationShown(view.getContext(), data.taskId, false);
                        this.taskManager.requestTaskInfo(data.taskId, null);
                        return;
                    }
                    if (state == 7) {
                        this.taskManager.requestTaskInfo(data.taskId, null);
                        return;
                    }
                    DatabaseProvider manager = this.taskManager;
                    long taskId = data.taskId;
                    manager.executor.execute(new SingleTaskRunnable(manager, taskId, 0));
                    return;
                }
            case 9:
                // A countdown above zero, say 3, sends the task to SingleTaskRunnable; a countdown
                // of 0 re-requests the task's info instead.
                if (DownloadTaskRetryController.getInstance(view.getContext()).getRetryCountdown(data.taskId) > 0) {
                    DatabaseProvider manager = this.taskManager;
                    long taskId = data.taskId;
                    manager.executor.execute(new SingleTaskRunnable(manager, taskId, 0));
                    break;
                }
                this.taskManager.requestTaskInfo(data.taskId, null);
                break;
            default:
                break;
        }
        logger.info("Invalid state for : ".concat(DownloadStateMapper.stateName(state)));
    }

    @Override
    public final void onStartAll() {
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        } else {
            // There are three outcomes. Acceleration off gives updateFilterState(0, false, false);
            // acceleration on with an active license gives (0, false, true). Otherwise, a runnable
            // built from this presenter and the view is posted to the main executor.
            if (!ProviderEventRegistry.isAccelerateEnabled()) {
                view.updateFilterState(0, false, false);
            } else if (LicenseManager.getInstance().isActive()) {
                view.updateFilterState(0, false, true);
            } else {
                Runnable presenter = new w0_2(2, this, view);
                AppExecutors.main.execute(presenter);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onAccelerateStatusChangeEvent(AccelerateStatusEvent downloadStatusChangeEvent) {
        SearchResultView view = (SearchResultView) this.view;

        if (view == null) {
            return;
        }
        // Re-evaluates the acceleration state through onStartAll, on the main thread.
        this.onStartAll();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(@NonNull DatabaseProvider.DownloadTaskEvent updateEvent) {
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        } else {
            LOG.info("onDownloadTaskUpdate, updateData taskId: " + updateEvent.taskId + ", type: " + updateEvent.type + ", value: " + updateEvent.value);
            // Runs on a background thread and, unlike the downloaded list, submits a reload for
            // every event type.
            this.updateQueue.submit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        // Reloads the list first, which does nothing without a view; the main-thread runnable is
        // then posted only while a view is attached.
        this.onEmpty();
        SearchResultView view = (SearchResultView) this.view;

        if (view == null) {
            return;
        } else {
            AppContext.runOnMainThread(new pi_2(view, 2));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRetryTaskUpdate(@NonNull DownloadTaskRetryController.RetryEvent retry) {
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        } else {
            LOG.info("onRetryTaskUpdate");
            // Retry events reload through the same queue, so the retry fields built in
            // LoadTasksTask are read again.
            this.updateQueue.submit();
        }
    }


    @Override
    public final void refresh() {
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        } else {
            // Starts the acceleration free trial through the shared AccelerateTrialManager, and
            // only while a view is attached.
            AccelerateTrialManager.getInstance().startFreeTrial();
        }
    }

    @Override
    public final void showTaskDetail(ConsentHelper helper) {
        if (this.view == null) {
            return;
        } else if (helper == null) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        } else {
            // This uses the same alternating flag as DownloadedListPresenter.showBatchItem: a
            // request sets it, and the next call only clears it. Nothing is asked from Android 11
            // (API 30) on, or when both permissions are already held.
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            if (!this.permissionRequested) {
                if (!helper.hasPermissions(permissions)) {
                    this.permissionRequested = true;
                    helper.requestPermissions(permissions, new PurchaseResponseHandler(this, helper), true, true);
                }
            } else {
                this.permissionRequested = false;
            }
        }
    }

    @Override
    public final void onViewStarted() {
        SearchResultView view = (SearchResultView) this.view;
        if (view == null) {
            return;
        }
        // Every start runs onEmpty, which cancels any earlier load and rebuilds the list from the
        // database.
        this.onEmpty();
    }
}
