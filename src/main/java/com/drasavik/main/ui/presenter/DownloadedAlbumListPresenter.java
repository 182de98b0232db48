/*
 * Presenter for the album grid. setAlbumEnabled starts an AlbumLoadTask that builds three virtual
 * albums and then the user albums matching a locked flag; onPostExecute shows the list only if
 * that task is still the current one. onViewAttached must run first: it sets albumManager, which
 * the load reads, creates the Debouncer that the event handlers submit to, and registers with
 * EventBus. onViewDetached cancels a running load, destroys the Debouncer and unregisters.
 * Completed downloads and license changes trigger refreshes through the Debouncer, album deletion
 * reports through albumListener, and copies report through progressListener.
 */
package com.drasavik.main.ui.presenter;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.module.AppContext;
import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.module.Debouncer;
import app.module.Logger;
import app.download.view.AlbumGridView;
import app.download.view.AlbumView;
import app.controller.AlbumController;
import app.controller.AppSettings;
import app.cursor.AlbumWithCoverTaskCursor;
import app.download.DatabaseProvider;
import app.download.DownloadedTaskController;
import license.refresh.LicenseManager.LicenseStatusChangedEvent;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;
import app.download.db.DownloadedTaskDao;
import app.download.task.AlbumLoadRunnable2;
import app.download.task.AlbumRenameRunnable;
import app.download.task.DownloadedAlbumRefreshConsumer;
import model.AlbumSortParams;
import app.task.CopyDownloadsTask;
import app.task.DeleteAlbumTask;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.service.SyncToSystemAlbumWorker;

import java.util.ArrayList;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import social.media.downloader.video.picture.saver.R;

public class DownloadedAlbumListPresenter extends BasePresenter<AlbumGridView>
        implements AlbumView {
    /**
     * Set on attach; the load task queries the database behind its coverTaskStore.
     */
    public AlbumController albumManager;
    public CopyDownloadsTask loadingTask;
    public DeleteAlbumTask coverTask;
    /**
     * Records the flag of the most recent setAlbumEnabled call.
     */
    public boolean loadingFavorites;
    /**
     * Created in onViewAttached; the EventBus handlers and onViewDetached call it without a null
     * check, so they rely on attach having run.
     */
    public Debouncer<Void> eventSubscriber;
    /**
     * The most recently started load. onPostExecute compares itself with this field to drop
     * results from loads that were replaced.
     */
    public AlbumLoadTask albumLoadTask;
    public static final Logger LOG = Logger.getLogger(DownloadedAlbumListPresenter.class);

    /**
     * Forwards album deletion progress. Each callback also requires a view context, so a view that
     * is attached but has no context gets no updates.
     */
    public final DeleteAlbumTask.AlbumDeleteListener albumListener = new DeleteAlbumTask.AlbumDeleteListener() {
        @Override
        public void onStart(int progress) {

            AlbumGridView mView = (AlbumGridView) DownloadedAlbumListPresenter.this.view;
            if (mView == null || mView.getContext() == null) return;

            mView.onGridItemRemoved(progress);
        }

        @Override
        public void onProgress(int progress, int totalCount) {

            AlbumGridView mView = (AlbumGridView) DownloadedAlbumListPresenter.this.view;
            if (mView == null || mView.getContext() == null) return;

            mView.onGridScroll(progress, totalCount);

        }

        @Override
        public void onFinish(int totalCount) {

            AlbumGridView mView = (AlbumGridView) DownloadedAlbumListPresenter.this.view;
            if (mView == null || mView.getContext() == null) return;

            mView.setGridColumns(totalCount);
        }

    };
    /**
     * Unlike the copy listeners on the other screens, this one forwards per-item progress to the
     * grid. The end of a batch queues the album sync worker before the view gets the counts.
     */
    public final CopyDownloadsTask.CopyTaskListener progressListener = new CopyDownloadsTask.CopyTaskListener() {
        @Override
        public void onStart(int totalCount) {
            AlbumGridView gridView = (AlbumGridView) DownloadedAlbumListPresenter.this.view;
            if (gridView == null) return;
            gridView.onGridItemClick(totalCount);
        }

        @Override
        public void onProgress(float percent, float speedPerSec, float speedKBPerSec, int progress) {
            AlbumGridView gridView = (AlbumGridView) DownloadedAlbumListPresenter.this.view;
            if (gridView == null) return;
            gridView.updateGridScale(percent, speedPerSec, speedKBPerSec, progress);
        }

        @Override
        public void onFinish(int totalCount, int successCount, int failedCount) {
            AlbumGridView mView = (AlbumGridView) DownloadedAlbumListPresenter.this.view;
            if (mView == null) return;
            WorkManager.getInstance(mView.getContext()).enqueue(new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build());
            mView.updateGridCounts(totalCount, successCount, failedCount);
        }
    };

    @Override
    public void onViewDetached() {
        // Only a running load is cancelled. A load that has not started yet is left alone, but its
        // result is still dropped by the view check in onPostExecute.
        if (albumLoadTask != null && albumLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            albumLoadTask.cancel(true);
        }
        // Destroyed before unregistering; a reattach creates a new Debouncer in onViewAttached.
        eventSubscriber.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAlbumOpened(long id) {
        AlbumGridView gridView = (AlbumGridView) this.view;
        if (gridView == null) return;
        AlbumController ctrl = AlbumController.getInstance(gridView.getContext());
        AppExecutors.backgroundExecutor.execute(new AlbumLoadRunnable2(this, ctrl, id, gridView));

    }

    @Override
    public void setAlbumEnabled(boolean locked) {
        LOG.debug("loadData");

        LOG.debug("rawLoadData");
        AlbumGridView mView = (AlbumGridView) this.view;
        if (mView == null) return;

        // Each call starts a new task on the thread pool, so loads can overlap. For example,
        // setAlbumEnabled(false) followed at once by setAlbumEnabled(true) runs both, and only the
        // second reaches the view.
        this.loadingFavorites = locked;
        this.albumLoadTask = new AlbumLoadTask(locked);
        albumLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Being an inner class, the task holds the presenter; it reads albumManager and the current
     * view through it.
     */
    @SuppressLint("StaticFieldLeak")
    public final class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<AlbumWithCoverTask>> {
        /**
         * Picks whether locked or unlocked user albums are queried; the virtual albums are built
         * the same way either way.
         */
        public final boolean locked;

        public AlbumLoadTask(boolean locked) {
            this.locked = locked;
        }

        @Override
        public ArrayList<AlbumWithCoverTask> doInBackground(Void... voids) {
            // The order is favourites (-2), recently downloaded (-4), recently played (-3), then
            // user albums. Each virtual album's id is also the key used to read its sort type from
            // settings.
            ArrayList<AlbumWithCoverTask> albums = new ArrayList<>();

            // Virtual albums come first: favourites, recently downloaded, recently played
            AlbumWithCoverTask favoriteAlbum = new AlbumWithCoverTask();
            Album favorites = new Album();
            favorites.name = AppContext.context.getString(R.string.favorites);
            favorites.id = -2L;
            favorites.locked = false;
            // Favourites are counted with a direct row count on the downloaded_task table rather
            // than through a DownloadedTaskQuery.
            favorites.childCount = DownloadedTaskController.getInstance(AppContext.context).database
                    .countRows("downloaded_task", "is_favourite = 1", null);
            AlbumSortParams favoritesSort = new AlbumSortParams();
            favoritesSort.sortType = AppSettings.getAlbumSortType(AppContext.context, -2);
            favorites.sortType = favoritesSort.build();
            // Favourites take their display mode from settings, while the other two virtual albums
            // use a fixed 0.
            favorites.displayMode = AppSettings.getFavoritesDisplayMode(AppContext.context);
            favoriteAlbum.album = favorites;
            albums.add(favoriteAlbum);

            AlbumWithCoverTask albumDownloaded = new AlbumWithCoverTask();
            Album downloaded = new Album();
            downloaded.name = AppContext.context.getString(R.string.recently_download);
            downloaded.id = -4L;
            downloaded.locked = false;
            DownloadedTaskController downloadedController = DownloadedTaskController.getInstance(AppContext.context);
            DownloadedTaskDao.DownloadedTaskQuery downloadedFilter = new DownloadedTaskDao.DownloadedTaskQuery();
            downloadedFilter.lockedState = 0;
            downloadedFilter.albumId = -1L;
            // The count uses a query with lockedState 0 and albumId -1.
            downloaded.childCount = downloadedController.database.countTasks(downloadedFilter);
            AlbumSortParams downloadedSort = new AlbumSortParams();
            downloadedSort.sortType = AppSettings.getAlbumSortType(AppContext.context, -4);
            downloaded.sortType = downloadedSort.build();
            downloaded.displayMode = 0;
            albumDownloaded.album = downloaded;
            albums.add(albumDownloaded);

            AlbumWithCoverTask recentlyPlayed = new AlbumWithCoverTask();
            Album played = new Album();
            played.name = AppContext.context.getString(R.string.recently_played);
            played.id = -3L;
            played.locked = false;
            DownloadedTaskController playedController = DownloadedTaskController.getInstance(AppContext.context);
            DownloadedTaskDao.DownloadedTaskQuery playedFilter = new DownloadedTaskDao.DownloadedTaskQuery();
            playedFilter.openedState = 1;
            // This count's query sets only openedState 1.
            played.childCount = playedController.database.countTasks(playedFilter);
            AlbumSortParams playedSort = new AlbumSortParams();
            playedSort.sortType = AppSettings.getAlbumSortType(AppContext.context, -3);
            played.sortType = playedSort.build();
            played.displayMode = 0;
            recentlyPlayed.album = played;
            albums.add(recentlyPlayed);

            // The locked flag becomes the bound argument "1" or "0". Rows come back with the
            // highest _id first.
            Cursor query = albumManager.coverTaskStore.helper
                    .getWritableDatabase()
                    .query("album_with_cover_task_view",
                            null,
                            "locked = ? ",
                            new String[]{String.valueOf(locked ? 1 : 0)},
                            null,
                            null,
                            "_id DESC");
            ArrayList<AlbumWithCoverTask> userAlbums;
            // try-with-resources closes the wrapping cursor even if reading a row throws.
            try (AlbumWithCoverTaskCursor cursor2 = new AlbumWithCoverTaskCursor(query)) {
                userAlbums = new ArrayList<>();
                // moveToFirst is false on an empty result, so the list then holds only the three
                // virtual albums.
                if (cursor2.moveToFirst()) {
                    do {
                        userAlbums.add(cursor2.getItem());
                    } while (cursor2.moveToNext());
                }
            }
            albums.addAll(userAlbums);
            return albums;
        }

        @Override
        public void onPostExecute(ArrayList<AlbumWithCoverTask> tasks) {
            AlbumGridView mView = (AlbumGridView) DownloadedAlbumListPresenter.this.view;
            // The result is dropped if the view detached while loading or a newer load replaced
            // this one.
            if (mView == null || DownloadedAlbumListPresenter.this.albumLoadTask != this) return;

            mView.showAlbumCovers(tasks);
        }
    }

    @Override
    public void onViewAttached(AlbumGridView view) {
        this.albumManager = AlbumController.getInstance(view.getContext());
        // The consumer gets this presenter, and submissions from the event handlers go through
        // this Debouncer instead of reloading directly.
        this.eventSubscriber = new Debouncer<>(new DownloadedAlbumRefreshConsumer(this));
        // The guard stops a repeated attach from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAlbumNamed(long id, String fileName) {
        AlbumGridView gridView = (AlbumGridView) this.view;
        if (gridView == null) return;
        AlbumController ctrl = AlbumController.getInstance(gridView.getContext());
        AppExecutors.backgroundExecutor.execute(new AlbumRenameRunnable(this, ctrl, fileName, id));
    }

    @Override
    public void showAlbumDetail(Album album) {
        AlbumGridView gridView = (AlbumGridView) this.view;
        if (gridView == null) return;
        // The task is stored so onAlbumRefresh can cancel it; only the latest deletion is
        // reachable.
        coverTask = new DeleteAlbumTask(gridView.getContext(), album);
        coverTask.listener = albumListener;
        AsyncTaskHelper.execute(coverTask);
    }

    @Override
    public void onAlbumRefresh() {
        AlbumGridView mView = (AlbumGridView) this.view;
        if (mView == null) return;

        // Refresh here only cancels a pending album deletion and does not reload the grid.
        if (coverTask != null) {
            coverTask.cancel(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(@NonNull DatabaseProvider.DownloadTaskEvent event) {
        long id = event.taskId;
        DatabaseProvider.Event taskStatus = event.type;
        LOG.debug("onDownloadTaskUpdate, taskId: " + id + ", type: " + taskStatus);
        // Only completion events trigger a refresh; other task events are just logged.
        if (taskStatus == DatabaseProvider.Event.onComplete) {
            eventSubscriber.submit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        // Every license change submits a refresh, whatever the new status.
        eventSubscriber.submit();
    }

    @Override
    public void onAlbumClose() {
        // cancel(true) is called only when a task has been assigned to this field.
        if (loadingTask != null) {
            loadingTask.cancel(true);
        }
    }

}
