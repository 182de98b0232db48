/*
 * Runnable posted after a copied file is stored as a download entry; when run it passes that
 * entry's new row id to onComplete on the owner's speed-limit callback.
 */
package app.download;

public final class CompleteDownloadRunnable implements Runnable {
    public final DatabaseProvider owner;
    public final long taskId;

    public CompleteDownloadRunnable(DatabaseProvider downloadTaskManager, long j) {
        this.owner = downloadTaskManager;
        this.taskId = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long j = this.taskId;
        this.owner.speedLimitCallback.onComplete(j);
    }
}
