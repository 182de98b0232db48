/*
 * Runs one of three jobs, picked by the int mode. Mode 0 starts LandingActivity's main screen, and
 * mode 1 requests the soft keyboard for a view. Any other mode works through DatabaseProvider's
 * DAO and DownloadManager2. It first stops or refreshes stored tasks that the manager is not
 * running. Then, only when a network is available, it refreshes and resumes tasks in two further
 * state sets and queues one last job. Each cursor is closed on both the normal and the exception
 * path.
 */
package app.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drasavik.main.ui.activity.LandingActivity;

import app.module.AppContext;
import app.module.Logger;
import app.download.ContextDelayRunnable;
import app.download.DatabaseProvider;
import app.download.DeferredAction;
import app.download.db.DownloadingTaskDao;
import app.download3.DownloadManager2;
import app.util2.ScreenUtils;
import download.cursor.DownloadingTaskCursor;

/**
 * Runnable that dispatches on mode:
 * - 0: opens the main screen from LandingActivity unless it is finishing
 * - 1: shows the soft keyboard for a view
 * - other: refreshes stored download task states and resumes interrupted and failed tasks
 */
public final class MultiActionRunnable implements Runnable {

    private final int mode;
    private final Object target;

    public MultiActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                LandingActivity activity = (LandingActivity) target;
                // The check stops a delayed run from opening the main screen after the activity
                // has begun closing.
                if (!activity.isFinishing()) {
                    activity.startMainActivity();
                }
                break;
            }
            case 1: {
                View v = (View) target;
                // getSystemService with a Class argument needs API level 23 or higher.
                InputMethodManager imm = v.getContext().getSystemService(InputMethodManager.class);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                imm.showSoftInput(v, 1);
                break;
            }
            default: {
                DatabaseProvider dp = (DatabaseProvider) target;
                Logger logger = DatabaseProvider.LOG;
                DownloadManager2 downloadManager = dp.downloadManager;
                DownloadingTaskDao taskDao;
                taskDao = dp.taskDao;
                // Tasks in states 1, 6 and 8 that the manager is not running are stopped, and
                // running ones are left alone.
                DownloadingTaskCursor stoppedCursor = taskDao.queryByStates(new int[]{1, 6, 8});
                try {
                    while (stoppedCursor.moveToNext()) {
                        if (!downloadManager.isTaskActive(stoppedCursor.getId())) {
                            dp.stopTask(stoppedCursor.getId());
                        }
                    }
                } catch (Throwable e) {
                    // On failure the cursor is closed and any error from closing is attached as
                    // suppressed before the original is rethrown, which matches what
                    // try-with-resources does.
                    try {
                        stoppedCursor.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                stoppedCursor.close();
                // Tasks in states 4, 2, 12 and 3 are refreshed with false when not running, and
                // listeners get one refresh_state notice even if no row matched.
                DownloadingTaskCursor pendingCursor = taskDao.queryByStates(new int[]{4, 2, 12, 3});
                try {
                    while (pendingCursor.moveToNext()) {
                        if (!downloadManager.isTaskActive(pendingCursor.getId())) {
                            dp.refreshTask(pendingCursor.getId(), false);
                        }
                    }
                    dp.notifyTasksChanged("refresh_state");
                } catch (Throwable e) {
                    try {
                        pendingCursor.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                pendingCursor.close();
                // Without a network, every step below is skipped, including the final queued job.
                if (ScreenUtils.isNetworkAvailable(dp.context)) {
                    logger.info("resumeAllInterruptTasks");
                    // This set overlaps the previous query. Here every matching task is refreshed
                    // and given a DeferredAction without an isTaskActive check, and the notice
                    // goes out only when at least one row exists.
                    DownloadingTaskCursor interruptedCursor = taskDao.queryByStates(new int[]{11, 4, 2, 3, 12, 5, 6});
                    try {
                        if (interruptedCursor.moveToFirst()) {
                            do {
                                long taskId = interruptedCursor.getId();
                                dp.refreshTask(taskId, false);
                                AppContext.execute(new DeferredAction(dp, taskId, 0));
                            } while (interruptedCursor.moveToNext());
                            dp.notifyTasksChanged("resume_interrupted");
                        }
                    } catch (Throwable e) {
                        try {
                            interruptedCursor.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    interruptedCursor.close();
                    logger.info("resumeAllFailedTasks");
                    DownloadingTaskCursor failedCursor = taskDao.queryByStates(new int[]{10});
                    try {
                        if (failedCursor.moveToFirst()) {
                            do {
                                long taskId = failedCursor.getId();
                                dp.refreshTask(taskId, false);
                                // Tasks in state 10 each get a ContextDelayRunnable instead of a
                                // DeferredAction.
                                AppContext.execute(new ContextDelayRunnable(dp, taskId));
                            } while (failedCursor.moveToNext());
                            dp.notifyTasksChanged("resume_failed");
                        }
                        // This job is queued whether or not any state 10 row existed.
                        AppContext.execute(new com.unity3d.services.ads.b_2(dp, 2));
                    } catch (Throwable e) {
                        try {
                            failedCursor.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    failedCursor.close();
                }
            }
        }
    }
}
