/*
 * Counts downloading tasks for the main page and posts both counts to ShowDownloadCountRunnable
 * through AppContext.post. The first count comes from the DAO's countTasks with the state list {4}
 * and -1. The second comes from a direct query on the downloading_task table that counts rows
 * whose state falls outside the placeholder list built from {13}. The page view is reached twice,
 * once as a plain Context source and once cast to MainActivity.
 */
package app.download.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.module.AppContext;
import app.module.Logger;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.MainPresenter;

import app.download.DatabaseProvider;
import app.download.db.DownloadingTaskDao;
import app.videodb.ItemCounter;
import app.download.view.MainPageView;

/**
 * Background job chosen by mode. 0 (the one in use) counts tasks for the main page: arg1 is the
 * MainPresenter, arg2 its view.
 */
public final class MainBackgroundRunnable implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final int mode;

    public MainBackgroundRunnable(int mode, Object arg1, Object arg2) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (mode) {
            // Only a default branch exists, so every mode value, not only 0, runs the page count,
            // and arg1 and arg2 are always cast as below.
            default: {
                MainPresenter presenter = (MainPresenter) arg1;
                MainPageView view = (MainPageView) arg2;
                Logger logger = MainPresenter.logger;
                DatabaseProvider helper = DatabaseProvider.get(view.getContext());
                int[] ignoredStates = {4};
                int taskCount = helper.downloadingDao.countTasks(ignoredStates, -1L);
                int completedCount = 0;
                // The view is cast to MainActivity here, so the object passed in must be that
                // activity as well as a MainPageView; its downloadingDao serves as the ItemCounter
                // for the raw query.
                ItemCounter itemCounter = DatabaseProvider.get((MainActivity) view).downloadingDao;
                int[] ignoredStates2 = {13};
                SQLiteDatabase db = itemCounter.helper.getReadableDatabase();
                String condition = DownloadingTaskDao.buildPlaceholders(ignoredStates2);
                String[] conditionArgs = DownloadingTaskDao.buildArgs(ignoredStates2, -1L);
                Cursor cursor = null;
                try {
                    // COUNT yields a single row; moveToFirst guards an empty or null cursor, in
                    // which case completedCount stays 0.
                    cursor = db.query("downloading_task", new String[]{"COUNT(_id) AS download_task_count"}, "state NOT IN " + condition, conditionArgs, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        completedCount = cursor.getInt(0);
                    }
                } finally {
                    // Closing in finally releases the cursor even when query or getInt throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Argument order matters: completedCount becomes ShowDownloadCountRunnable's
                // count, shown on the tab, and taskCount becomes its mode, which picks between
                // stopping the tab animation (0 or less) and onPageReady.
                AppContext.post(new ShowDownloadCountRunnable(presenter, view, completedCount, taskCount));
                break;
            }
        }
    }
}
