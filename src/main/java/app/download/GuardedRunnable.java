package app.download;

import android.database.Cursor;

import app.listener.TaskListenerAdapter;
import app.module.AppContext;
import app.module.Logger;
import app.videodb.ItemCounter;

import browser.BrowserDialogFragment;

import com.google.android.gms.tasks.Task;
import com.ironsource.uj_2;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.player.VideoPlayerController;

/**
 * Dispatches on type: 0 reloads a downloaded list, 1 loads tab ids, 2 refreshes a dialog, and any
 * other type reports a Task result.
 */
public final class GuardedRunnable implements Runnable {
    public final Object target;
    public final int type;

    public GuardedRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The target must be a TaskListenerAdapter whose own target is a
                // DownloadedListPresenter. The load is repeated with that presenter's last
                // request.
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) ((TaskListenerAdapter) obj).target;
                Logger logger = DownloadedListPresenter.LOG;
                downloadedListPresenter.startLoad(downloadedListPresenter.lastRequest, -1L);
                return;
            case 1:
                WebBrowserManageTabPresenter webBrowserManageTabPresenter = (WebBrowserManageTabPresenter) obj;
                ItemCounter itemCounter = webBrowserManageTabPresenter.tabDatabase.counter;
                int i2 = 0;
                long[] jArr = null;
                Cursor cursor = null;
                try {
                    cursor = itemCounter.dbHelper.getReadableDatabase()
                            .query("tab", new String[]{"_id"}, null, null, null, null, null);
                    if (cursor != null) {
                        // The array is sized by the row count, so each row fills exactly one slot
                        // in query order.
                        long[] jArr2 = new long[cursor.getCount()];
                        if (cursor.moveToFirst()) {
                            do {
                                jArr2[i2] = cursor.getLong(0);
                                i2++;
                            } while (cursor.moveToNext());
                        }
                        jArr = jArr2;
                    }
                    // The cursor is closed before the database is released and before the result
                    // is posted. It is also closed on any exception, which is then rethrown.
                    if (cursor != null) {
                        cursor.close();
                    }
                    webBrowserManageTabPresenter.tabDatabase.release();
                    // jArr stays null when the query returns no cursor, and null is posted as it
                    // is.
                    AppContext.post(new uj_2(4, webBrowserManageTabPresenter, jArr));
                    return;
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
            case 2:
                ((BrowserDialogFragment) obj).refresh();
                return;
            default:
                VideoPlayerController.handleResult(((Task) obj).isSuccessful(), true);
                return;
        }
    }
}
