/*
 * Runnable that, when run, passes the stored time value to onComplete on the owner's speed-limit
 * callback.
 */
package app.download;

public final class CompleteCallbackRunnable implements Runnable {
    public final DatabaseProvider owner;
    public final long time;

    public CompleteCallbackRunnable(DatabaseProvider downloadTaskManager, long j) {
        this.owner = downloadTaskManager;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long j = this.time;
        this.owner.speedLimitCallback.onComplete(j);
    }
}
