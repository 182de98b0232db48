/*
 * Runs any BackgroundAsyncTask with its arguments on AppExecutors.DEFAULT_EXECUTOR through
 * executeOnExecutor.
 */
package app.module;

import app.task.BackgroundAsyncTask;

public final class AsyncTaskHelper {
    public static void execute(BackgroundAsyncTask task, Object... args) {
        task.executeOnExecutor(AppExecutors.DEFAULT_EXECUTOR, args);
    }
}
