package download;

import app.download.DatabaseProvider;

/**
 * Kind 0: pauses one download task (the list's pause button on a running, queued or retrying
 * task), on the task executor.
 */
public final class SingleTaskRunnable implements Runnable {
    public final DatabaseProvider manager;
    public final long taskId;
    public final int kind;

    public SingleTaskRunnable(DatabaseProvider manager, long taskId, int kind) {
        this.manager = manager;
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        manager.pauseTask(taskId);
    }
}
