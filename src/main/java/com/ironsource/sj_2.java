package com.ironsource;

import app.download.DatabaseProvider;

/**
 * Work on download tasks run on the task executor, by kind. 2: deletes the tasks with the given
 * ids: the engine stops them, their rows go and the screens hear of it.
 */
public final class sj_2 implements Runnable {
    public final int kind;
    public final DatabaseProvider manager;
    public final long[] taskIds;

    public sj_2(int kind, DatabaseProvider manager, long[] taskIds) {
        this.kind = kind;
        this.manager = manager;
        this.taskIds = taskIds;
    }

    @Override
    public final void run() {
        for (long taskId : taskIds) {
            manager.pauseTask(taskId);
            manager.clearRecord(taskId);
            DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.Delete, null);
        }
    }
}
