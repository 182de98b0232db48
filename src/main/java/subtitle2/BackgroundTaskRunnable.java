package subtitle2;

import android.database.sqlite.SQLiteDatabase;

import app.player.ui.FileBrowserUpdater;
import download.DownloadEngine;
import downloaddb.DownloadDao;
import downloadmodel.DownloadInfo;

public final class BackgroundTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 reports a browse failure to the listener; any other kind stores the download
        // record.
        switch (kind) {
            case 0: {
                FileBrowserUpdater listener = (FileBrowserUpdater) target;
                Exception e = (Exception) argument;
                e.getMessage();
                listener.browser.onLoadFailed();
                break;
            }
            case 1:
            default: {
                DownloadEngine command = (DownloadEngine) target;
                DownloadInfo downloadInfo = (DownloadInfo) argument;
                DownloadDao manager = command.dao;
                SQLiteDatabase db = manager.helper.getWritableDatabase();
                // With no writable database nothing is stored.
                if (db != null) {
                    // Locking the DAO makes the check and the insert one step for threads that
                    // lock the same object, so concurrent saves cannot insert a row twice.
                    synchronized (manager) {
                        // Entries flagged skipSave are never written.
                        if (!downloadInfo.skipSave) {
                            if (!DownloadDao.exists(db, downloadInfo)) DownloadDao.insert(db, downloadInfo);
                        }
                    }
                }
                break;
            }
        }
    }
}
