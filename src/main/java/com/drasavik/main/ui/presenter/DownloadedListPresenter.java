/*
 * Drives the downloaded-files list screen: it loads the rows to show, runs the user's batch
 * actions and passes their progress back to the attached DownloadTaskView. Loads go through
 * startLoad, which builds a LoadTask. The LoadTask queries DownloadedTaskController or
 * AlbumController on the AsyncTask thread pool and hands the resulting ActionHolder to a
 * DownloadedListLoadCallback. Most other actions first check that a view is attached, then post a
 * runnable to an executor or start an AsyncTask whose listener field relays progress to the view.
 * onViewAttached must run first, because it sets taskStore, albumStore and updateQueue and
 * registers with the event bus; onViewDetached cancels a running load, destroys the queue and
 * unregisters.
 */
package com.drasavik.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;

import app.download.task.CollectTaskFilesTask;
import app.download.task.DeleteDownloadedTaskRunnable;
import app.download.task.DownloadedHostListLoader;
import app.download.task.DownloadedListConsentCallback;
import actions.DownloadedListLoadCallback;
import app.download.task.DownloadedListPositionRunnable;
import app.download.task.LoadAlbumItemsRunnable;
import app.download.task.LoadDownloadedTaskInfoRunnable;
import app.download.task.LoadDownloadedTaskRunnable2;
import app.download.task.LoadTaskDataRunnable;
import app.download.task.MoveDownloadedItemsRunnable;
import app.download.task.MultiActionRunnable;
import app.download.task.RenameDownloadedFileRunnable;
import app.download.task.SetFavouriteRunnable;
import app.download.task.UpdateFavoriteRunnable;

import app.ui2.DownloadListAdapter;

import com.drasavik.main.model.Album;
import com.drasavik.main.service.SyncToSystemAlbumWorker;

import app.module.AppContext;
import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.module.Debouncer;
import app.module.Logger;

import app.download.view.ActionHolder;
import app.download.view.BatchView;
import app.download.view.DownloadTaskView;

import app.controller.AlbumController;
import app.controller.AppSettings;
import app.controller.DownloadPaths;

import app.download.db.DownloadedTaskDao;

import app.download.DatabaseProvider;
import app.download.DownloadedTaskController;

import license.refresh.LicenseManager.LicenseStatusChangedEvent;

import model.AlbumSortParams;
import model.FilterState;

import handlers.ReloadRunnable;

import app.listener.ChooseLanguageListener;

import app.mvp.BasePresenter;

import app.consent.ConsentHelper;

import app.download.task2.FileTypeFilter;

import app.task.CopyDownloadsTask;
import app.task.DeleteAlbumTask;
import app.task.MoveFilesTask;
import app.task.TransferListener;

import app.mvp.view.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.ThreadMode;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.ExistingWorkPolicy;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;

/**
 * Implements BatchView, so the onBatch and setBatch methods below are entry points called from the
 * view layer. Most of them re-read the view field on each call, because it becomes null once the
 * view detaches.
 */
public class DownloadedListPresenter extends BasePresenter implements BatchView {
    public static final Logger LOG = Logger.getLogger(DownloadedListPresenter.class);
    /**
     * The last request given to startLoad, which onLicenseStatusChangedEvent replays. It is
     * assigned only in startLoad, so it stays null until the first load with an attached view.
     */
    public TaskRequest lastRequest;
    /**
     * Set when a storage-permission request is sent and cleared by the next showBatchItem call;
     * see showBatchItem for how the calls alternate.
     */
    public boolean permissionRequested;
    /**
     * Both controllers are looked up from the view's context in onViewAttached and passed into
     * every LoadTask that startLoad builds.
     */
    public DownloadedTaskController taskStore;
    public AlbumController albumStore;
    /**
     * The most recent LoadTask; startLoad replaces it on every call, and onViewDetached cancels it
     * only while its status is RUNNING.
     */
    public LoadTask loadTask;
    /**
     * Created in onViewAttached around a ReloadRunnable. onDownloadTaskUpdate submits to it and
     * onViewDetached destroys it.
     */
    public Debouncer<Object> updateQueue;

    /**
     * Handles kept so the long-running AsyncTasks can be cancelled: moveTask comes from
     * updateBatchRange and is cancelled by onBatchCancel, fileSizeTask comes from onBatchExport
     * and is cancelled by onBatchDone, and deleteTask comes from onBatchMove and is cancelled by
     * onBatchReset.
     */
    public MoveFilesTask moveTask;
    public DeleteAlbumTask fileSizeTask;
    public CopyDownloadsTask deleteTask;

    public DownloadedListPresenter() {
        this.permissionRequested = false;
    }

    /**
     * Input for one LoadTask. taskId picks the list to load, and info is read only when taskId is
     * -1 or -4.
     */
    public static final class TaskRequest {
        public FilterState info;
        public long taskId;
    }

    /**
     * Static nested, so it holds no presenter reference; everything it needs comes through the
     * constructor. DownloadedSelectPresenter uses it too. The result reaches the caller only
     * through callback, which stays null until the caller assigns it.
     */
    @SuppressLint("StaticFieldLeak")
    public static final class LoadTask extends AsyncTask<Void, Void, ActionHolder> {
        public LoadTask.ResultCallback2 callback;
        public final AlbumController albumStore;
        public final DownloadedTaskController manager;
        public final TaskRequest request;

        public LoadTask(TaskRequest request, DownloadedTaskController manager, AlbumController albumStore) {
            this.request = request;
            this.manager = manager;
            this.albumStore = albumStore;
        }

        // Negative ids select a special list (-1 and -4 filtered, -2 favourites, -3 opened), others an album
        @Override
        public final ActionHolder doInBackground(Void... voids) {
            // Every branch fills holder.action and returns this same holder, which onPostExecute
            // then hands to callback.
            ActionHolder holder = new ActionHolder();

            if(this.request.taskId == -1L) {
                holder.action = this.manager.queryTasksByFilter(this.request.info);

                AppSettings.getSortType(AppContext.context);
                return holder;
            }

            if(this.request.taskId == -2L) {
                DownloadedTaskController controller = this.manager;
                DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                // Favourites take their sort order from settings, read through the controller's
                // own context. The opened list (-3) below instead fixes sortOrder at 0 and accepts
                // all file types.
                query.favouriteState = 1;
                query.sortOrder = AppSettings.getSortType(controller.context);
                holder.action = controller.database.queryTasks(query);

                AppSettings.getSortType(AppContext.context);
                return holder;
            }

            if(this.request.taskId == -3L) {
                DownloadedTaskController controller = this.manager;
                DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                query.openedState = 1;
                query.typeFilter = FileTypeFilter.All;
                query.sortOrder = 0;
                holder.action = controller.database.queryTasks(query);
                return holder;
            }

            if(this.request.taskId == -4L) {
                holder.action = this.manager.queryTasksByFilter(this.request.info);
                return holder;
            }

            // Positive ids are treated as albums. The album's displayModeStr is parsed when the
            // album exists, and a missing album is skipped without error.
            if(this.request.taskId > 0) {
                Album album = this.albumStore.getAlbum(this.request.taskId);
                if(album != null) {
                    new AlbumSortParams().parse(album.displayModeStr);
                }
            }

            // Every id not handled above reaches getTask. That covers 0, positive album ids and
            // any negative other than -1 to -4; for example, DownloadedSelectPresenter's default
            // request with taskId 0 ends here.
            holder.action = this.manager.getTask(this.request.taskId);

            AppSettings.getSortType(AppContext.context);

            return holder;
        }

        @Override
        public final void onPostExecute(ActionHolder holder) {
            // Read into a local once, so the null check and the call see the same callback; with
            // no callback set, the result is dropped. AsyncTask runs this on the main thread, and
            // never for a cancelled task, so a cancelled load delivers nothing.
            LoadTask.ResultCallback2 callback = this.callback;
            if(callback != null) {
                callback.onResult(holder);
            }
        }

        public interface ResultCallback2 {
            void onResult(ActionHolder result);
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        // The view must be a DownloadTaskView; any other BaseView throws ClassCastException
        // here.
        DownloadTaskView videoListView = (DownloadTaskView) baseView;
        // The singletons and the Debouncer are all derived from this view's context at attach
        // time.
        Context context = videoListView.getContext();
        this.taskStore = DownloadedTaskController.getInstance(context);
        this.albumStore = AlbumController.getInstance(context);
        // A new Debouncer is built on every attach, so every attach needs a matching
        // onViewDetached to destroy it.
        this.updateQueue = new Debouncer<>(new ReloadRunnable(this, 1));

        // The check keeps a second attach from registering this presenter with the bus twice.
        if(EventBus.getDefault().isRegistered(this)) {
            return;
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public final void onBatchItem(long taskId, FilterState filter) {
        // Loads the list for taskId with the given filter. The -1 passed to startLoad goes on to
        // DownloadedListLoadCallback; onBatchPair passes a list position in that slot instead.
        TaskRequest request = new TaskRequest();
        request.taskId = taskId;
        request.info = filter;
        startLoad(request, -1L);
    }


    /**
     * Does nothing while no view is attached, and in that case lastRequest keeps its previous
     * value. Otherwise it records the request, replaces loadTask with a fresh LoadTask and
     * attaches a DownloadedListLoadCallback that carries taskId back with the result.
     */
    public final void startLoad(final TaskRequest request, final long taskId) {
        if((DownloadTaskView) this.view == null) {
            return;
        }

        this.lastRequest = request;
        this.loadTask = new LoadTask(request, this.taskStore, this.albumStore);

        LoadTask task = this.loadTask;
        // THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks, instead of
        // waiting behind them on AsyncTask's serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        task.callback = new DownloadedListLoadCallback(this, taskId);
    }

    @Override
    public final void showBatchItem(ConsentHelper consentHelper) {
        if(this.view == null) {
            return;
        }
        if(consentHelper == null) {
            return;
        }

        // From Android 11 (API 30) on, no storage permission is requested at all.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }

        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        // The flag makes the calls alternate. When the permissions are missing, one call requests
        // them and sets the flag; the next call only clears it, and the one after that may request
        // again. When both permissions are already held, the flag stays false and nothing happens.
        if(!this.permissionRequested) {
            if(!consentHelper.hasPermissions(permissions)) {
                this.permissionRequested = true;
                consentHelper.requestPermissions(permissions, new DownloadedListConsentCallback(this, consentHelper), true, true);
            }
            return;
        }

        this.permissionRequested = false;
    }

    @Override
    public final void onBatchSelected(long[] taskIds) {
        DownloadTaskView videoListView = ((DownloadTaskView) view);
        if(videoListView == null) {
            return;
        }
        // MultiActionRunnable receives 0, this presenter and the selected ids, and runs off the
        // main thread on the io executor.
        MultiActionRunnable runnable = new MultiActionRunnable(0, this, taskIds);
        AppExecutors.io.execute(runnable);
    }

    @Override
    public final void onBatchOpen(DownloadListAdapter adapter, long taskId) {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        if(videoListView.getContext() == null) {
            return;
        }

        // Unlike most actions here, this one runs on the main executor rather than io, and it
        // receives the adapter along with the id.
        DownloadedListPositionRunnable positionTask =
                new DownloadedListPositionRunnable(this, adapter, taskId);
        AppExecutors.main.execute(positionTask);
    }

    @Override
    public final void updateBatchRange(long[] tasksId, int source, int target) {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        // source and target are indices resolved by DownloadPaths against the view's context. If
        // either folder cannot be resolved or does not exist on disk, the method returns without
        // starting a move and without telling the view.
        File selectedDir = DownloadPaths.getDownloadDirFile(source, videoListView.getContext());
        File targetDir = DownloadPaths.getDownloadDirFile(target, videoListView.getContext());
        if(selectedDir == null || targetDir == null || !selectedDir.exists() || !targetDir.exists()) {
            return;
        }

        // Kept in moveTask so onBatchCancel can cancel it. progressListener relays its progress to
        // whichever view is attached at each callback.
        moveTask = new MoveFilesTask(videoListView.getContext(), tasksId, selectedDir, targetDir);
        moveTask.listener = progressListener;
        AsyncTaskHelper.execute(moveTask, new Void[0]);
    }

    /**
     * Forwards each MoveFilesTask callback unchanged to the view. It re-reads view on every call,
     * so updates that arrive after detach are dropped.
     */
    public final TransferListener progressListener = new TransferListener() {
        @Override
        public final void onProgress(long progress, long total, long copied, long read) {
            DownloadTaskView videoListView = (DownloadTaskView) view;
            if(videoListView == null) {
                return;
            }
            videoListView.updateTaskBytes(progress, total, copied, read);
        }

        @Override
        public final void onDone(int val, int failure, int val2, long lastBytes) {
            DownloadTaskView videoListView = (DownloadTaskView) view;
            if(videoListView == null) {
                return;
            }

            videoListView.updateTaskProgress(val, failure, val2, lastBytes);
        }

        @Override
        public final void onTotal(long value) {
            DownloadTaskView videoListView = (DownloadTaskView) view;
            if(videoListView == null) {
                return;
            }
            videoListView.onTaskDone(value);
        }
    };

    @Override
    public final void onBatchCancel() {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView != null) {
            AsyncTask task = this.moveTask;
            if(task != null) {
                task.cancel(true);
            }
        }
    }

    @Override
    public final void onBatchMove(long[] tasksId) {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        if(videoListView.getContext() == null) {
            return;
        }
        // The CopyDownloadsTask is kept in deleteTask, which onBatchReset cancels, and it reports
        // through statusListener.
        CopyDownloadsTask copyDownloadsTask = new CopyDownloadsTask(videoListView.getContext(), tasksId);

        this.deleteTask = copyDownloadsTask;
        copyDownloadsTask.listener = this.statusListener;
        AsyncTaskHelper.execute(copyDownloadsTask, new Void[0]);
    }

    /**
     * Relays CopyDownloadsTask progress to the view, re-reading view on each callback; when the
     * copy finishes it also schedules a system-album sync.
     */
    public final CopyDownloadsTask.CopyTaskListener statusListener = new CopyDownloadsTask.CopyTaskListener() {
        @Override // app.task.CopyDownloadsTask.CopyTaskListener
        public final void onStart(int count) {
            DownloadTaskView videoListView = (DownloadTaskView)view;
            if(videoListView == null) {
                return;
            }
            videoListView.showSyncToAlbumProgress(count);
        }

        @Override // app.task.CopyDownloadsTask.CopyTaskListener
        public final void onProgress(float progress, float max, float speed, int hasFailure) {
            DownloadTaskView videoListView = (DownloadTaskView)view;
            if(videoListView == null) {
                return;
            }
            videoListView.updateTaskScale(progress, max, speed, hasFailure);
        }

        @Override // app.task.CopyDownloadsTask.CopyTaskListener
        public final void onFinish(int success, int failure, int max) {
            DownloadTaskView videoListView = (DownloadTaskView)view;
            if(videoListView == null) {
                return;
            }

            // Uses plain enqueue, so every finished copy adds its own one-time
            // SyncToSystemAlbumWorker request. The request is enqueued before the view's progress
            // bar is updated.
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build();
            WorkManager workManager = WorkManager.getInstance(videoListView.getContext());
            ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
            workManager.enqueue(request);

            videoListView.updateSyncProgressBar(success, failure, max);
        }
    };

    @Override
    public final void onBatchNamed(long id, String name) {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        // The runnable receives the view captured at call time, not the presenter's view field,
        // along with the id and the new name.
        RenameDownloadedFileRunnable singleActionRunnable = new RenameDownloadedFileRunnable(this, videoListView, id, name);
        AppExecutors.io.execute(singleActionRunnable);
    }

    @Override
    public final void onBatchFocus(long taskId) {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        // Asks DatabaseProvider for the task's info; the ChooseLanguageListener built from this
        // presenter and 3 receives the reply.
        DatabaseProvider.getInstance(videoListView.getContext()).requestTaskInfo(taskId, new ChooseLanguageListener(this, 3));
    }

    @Override
    public final void setBatchItemChecked(long id, boolean b) {
        DownloadTaskView videoListView = (DownloadTaskView) this.view;
        if(videoListView == null) {
            return;
        }

        // Single-id variant: UpdateFavoriteRunnable takes one id, while setBatchChecked below
        // hands an id array to SetFavouriteRunnable. Both run on the io executor.
        UpdateFavoriteRunnable runnable = new UpdateFavoriteRunnable(this, id, b);
        AppExecutors.io.execute(runnable);
    }

    @Override
    public final void setBatchChecked(long[] ids, boolean b) {
        DownloadTaskView videoListView = (DownloadTaskView) this.view;
        if(videoListView == null) {
            return;
        }
        SetFavouriteRunnable runnable = new SetFavouriteRunnable(this, ids, b);
        AppExecutors.io.execute(runnable);
    }

    @Override
    public final void onBatchStart() {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        // DownloadedHostListLoader runs on io and receives the current view directly.
        DownloadedHostListLoader hostsTask = new DownloadedHostListLoader(this, videoListView);
        AppExecutors.io.execute(hostsTask);
    }


    @Override
    public final void onBatchGroup(int format, long index, long[] tasksId) {
        DownloadTaskView videoListView = ((DownloadTaskView) view);
        if(videoListView == null) {
            return;
        }
        // Fetches AlbumController again from the view's context rather than using albumStore.
        // format, index and the ids reach LoadAlbumItemsRunnable unchanged.
        AlbumController srcController = AlbumController.getInstance(videoListView.getContext());
        LoadAlbumItemsRunnable runnable = new LoadAlbumItemsRunnable(this, srcController, index, tasksId, format);
        AppExecutors.io.execute(runnable);
    }

    @Override
    public final void onBatchExport(long[] ids) {
        DownloadTaskView videoListView = ((DownloadTaskView) view);
        if(videoListView == null) {
            return;
        }
        if(videoListView.getContext() == null) {
            return;
        }
        // Kept in fileSizeTask so onBatchDone can cancel it; taskListener relays its start,
        // progress and finish to the view.
        fileSizeTask = new DeleteAlbumTask(videoListView.getContext(), ids);
        fileSizeTask.listener = taskListener;
        AsyncTaskHelper.execute(fileSizeTask, new Void[0]);
    }

    /**
     * Each callback needs both an attached view and a non-null view context before it touches the
     * view; otherwise the update is dropped.
     */
    public final DeleteAlbumTask.AlbumDeleteListener taskListener = new DeleteAlbumTask.AlbumDeleteListener() {
        @Override
        public final void onStart(int total) {
            final DownloadTaskView videoListView = (DownloadTaskView) view;
            if(videoListView == null) {
                return;
            }
            if(videoListView.getContext() == null) {
                return;
            }
            videoListView.onTaskRemoved(total);
        }

        @Override
        public final void onProgress(int scanned, int progress) {
            final DownloadTaskView videoListView = (DownloadTaskView) view;

            if(videoListView == null) {
                return;
            }
            if(videoListView.getContext() == null) {
                return;
            }
            videoListView.onTaskScroll(scanned, progress);
        }

        @Override
        public final void onFinish(int scanned) {
            final DownloadTaskView videoListView = (DownloadTaskView) view;

            if(videoListView == null) {
                return;
            }
            if(videoListView.getContext() == null) {
                return;
            }
            videoListView.setTaskColumns(scanned);
        }
    };

    @Override
    public final void onBatchShare(long taskId) {
        DownloadTaskView videoListView = ((DownloadTaskView) view);
        if(videoListView == null) {
            return;
        }
        if(videoListView.getContext() == null) {
            return;
        }
        // LoadTaskDataRunnable receives only the presenter and the id, and runs on the io
        // executor.
        Executor appExecutors = AppExecutors.io;
        LoadTaskDataRunnable loadTaskData = new LoadTaskDataRunnable(this, taskId);
        appExecutors.execute(loadTaskData);
    }

    @Override
    public final void onBatchRename(long taskId) {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        // Unlike most runnables here, DeleteDownloadedTaskRunnable receives the view rather than
        // the presenter.
        AppExecutors.io.execute(new DeleteDownloadedTaskRunnable(videoListView, taskId));
    }

    @Override
    public final void onBatchDelete(long l) {
        DownloadTaskView videoListView = ((DownloadTaskView) view);
        if(videoListView == null) {
            return;
        }
        // Once both checks pass, the work runs on a new dedicated Thread instead of
        // AppExecutors.io; onBatchInfo below does the same.
        if(videoListView.getContext() == null) {
            return;
        }

        (new Thread(new LoadDownloadedTaskInfoRunnable(this, l))).start();
    }

    @Override
    public final void onBatchInfo(long taskId) {
        DownloadTaskView videoListView = (DownloadTaskView) view;

        if(videoListView == null) {
            return;
        }

        if(videoListView.getContext() == null) {
            return;
        }

        Thread taskInfoThread = new Thread(new LoadDownloadedTaskRunnable2(this, taskId));
        taskInfoThread.start();
    }

    @Override
    public final void onBatchPair(long taskId, long position) {
        // Leaves info null and forwards position as the second startLoad argument, where
        // onBatchItem passes -1.
        DownloadedListPresenter.TaskRequest request = new DownloadedListPresenter.TaskRequest();
        request.taskId = taskId;
        startLoad(request, position);
    }

    @Override
    public final void onBatchRange(long[] array, long startVal, long endVal) {
        DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        // The argument order changes here: MoveDownloadedItemsRunnable takes startVal before the
        // array and endVal last.
        MoveDownloadedItemsRunnable runnable = new MoveDownloadedItemsRunnable(this, startVal, array, endVal);
        AppExecutors.io.execute(runnable);
    }

    @Override
    public final void onBatchDone() {
        // Cancels the DeleteAlbumTask started by onBatchExport; unlike onBatchCancel, this needs
        // no attached view.
        AsyncTask task = this.fileSizeTask;
        if(task != null) {
            task.cancel(true);
        }
    }

    @Override
    public final void onBatchReset() {
        // Cancels the CopyDownloadsTask started by onBatchMove, whether or not a view is attached.
        AsyncTask task = this.deleteTask;
        if(task != null) {
            task.cancel(true);
        }
    }

    @Override
    public final void onBatchRemoved(final long[] ids) {
        final DownloadTaskView videoListView = (DownloadTaskView) view;
        if(videoListView == null) {
            return;
        }
        // Copies the primitive ids into a boxed list in the same order for CollectTaskFilesTask.
        // An empty array gives an empty list, which is still handed to the task.
        final ArrayList<Long> taskList = new ArrayList<>();

        for(long taskId : ids) {
            taskList.add(taskId);
        }

        CollectTaskFilesTask task = new CollectTaskFilesTask(this, taskList, videoListView);
        AppExecutors.io.execute(task);
    }

    @Override
    public final void onViewDetached() {
        AsyncTask task = this.loadTask;
        // Only a RUNNING load is cancelled here. cancel(true) also stops its onPostExecute, so no
        // result reaches the detached view.
        if(task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }

        // updateQueue is created in onViewAttached, so that call must have happened before this
        // one.
        this.updateQueue.destroy();

        if(!EventBus.getDefault().isRegistered(this)) {
            return;
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(@NonNull DatabaseProvider.DownloadTaskEvent updateEvent) {

        long taskId = updateEvent.taskId;
        DatabaseProvider.Event type = updateEvent.type;

        DownloadedListPresenter.LOG.info("onDownloadTaskUpdate, taskId: " + taskId + ", type: " + type);

        // Only onComplete events trigger a reload. They go through the Debouncer rather than
        // calling startLoad directly; other event types are only logged.
        if(type == DatabaseProvider.Event.onComplete) {
            this.updateQueue.submit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        // Replays lastRequest with -1 as the second argument, so a position given earlier through
        // onBatchPair is not reused.
        this.startLoad(this.lastRequest, -1L);
    }
}
