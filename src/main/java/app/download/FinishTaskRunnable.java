/*
 * Finishes a task through the owner on the running thread. Only when a listener was given, it then
 * posts a GuardedRunnable of type 0 that wraps that listener; nothing is posted for a null
 * listener.
 */
package app.download;

import app.module.AppContext;

public final class FinishTaskRunnable implements Runnable {
    public final DatabaseProvider owner;
    public final DatabaseProvider.Listener callback;
    public final long taskId;

    public FinishTaskRunnable(DatabaseProvider downloadTaskManager, long j, DatabaseProvider.Listener listener) {
        this.owner = downloadTaskManager;
        this.taskId = j;
        this.callback = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.finish(this.taskId, true);
        DatabaseProvider.Listener listener = this.callback;
        if (listener != null) {
            AppContext.post(new GuardedRunnable(listener, 0));
        }
    }
}
