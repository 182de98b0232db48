package download;

import app.download.DatabaseProvider;

/**
 * Kind 0: pauses the download tasks with the given ids, on the task executor.
 */
public final class BatchTaskRunnable implements Runnable {
    public final int kind;
    public final DatabaseProvider manager;
    public final long[] taskIds;

    public BatchTaskRunnable(int kind, DatabaseProvider manager, long[] taskIds) {
        this.kind = kind;
        this.manager = manager;
        this.taskIds = taskIds;
    }

    @Override
    public final void run() {
        for (long taskId : taskIds) {
            manager.pauseTask(taskId);
        }
    }
}
