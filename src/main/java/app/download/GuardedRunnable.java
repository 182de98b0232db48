/*
 * Runs one of two jobs on a target that is cast according to type; any type other than 0 or 1 does
 * nothing. Type 1 reads every id from the tab table into an array, clears all tabs, and then posts
 * a uj_2 task carrying the presenter and those ids.
 */
package app.download;

import android.database.Cursor;

import app.listener.ChooseLanguageListener;
import app.module.AppContext;
import app.module.Logger;
import app.videodb.ItemCounter;


import com.ironsource.uj_2;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;


/**
 * Dispatches on type: 0 reloads a downloaded list, 1 closes every browser tab and reports their
 * ids to the tab manager.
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
                // The target must be a ChooseLanguageListener (kind 3) whose own target is a
                // DownloadedListPresenter. The load is repeated with that presenter's last
                // request.
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) ((ChooseLanguageListener) obj).target;
                Logger logger = DownloadedListPresenter.LOG;
                // The presenter's stored request is passed back in, with -1 as the second
                // argument.
                downloadedListPresenter.startLoad(downloadedListPresenter.lastRequest, -1L);
                return;
            case 1:
                WebBrowserManageTabPresenter webBrowserManageTabPresenter = (WebBrowserManageTabPresenter) obj;
                ItemCounter itemCounter = webBrowserManageTabPresenter.tabDatabase.tabDbHelper;
                int i2 = 0;
                long[] jArr = null;
                Cursor cursor = null;
                try {
                    // Only the _id column is read, with no selection or ordering, so the array
                    // receives every row in cursor order.
                    cursor = itemCounter.helper.getReadableDatabase()
                            .query("tab", new String[]{"_id"}, null, null, null, null, null);
                    if (cursor != null) {
                        // The array is sized from the cursor count before reading, and each step
                        // fills the next slot; with no rows, the array stays empty.
                        long[] jArr2 = new long[cursor.getCount()];
                        if (cursor.moveToFirst()) {
                            do {
                                jArr2[i2] = cursor.getLong(0);
                                i2++;
                            } while (cursor.moveToNext());
                        }
                        // If query returns null, the id array stays null and null is posted.
                        jArr = jArr2;
                    }
                    // The cursor is closed before the tabs are cleared.
                    if (cursor != null) {
                        cursor.close();
                    }
                    webBrowserManageTabPresenter.tabDatabase.clearAllTabs();
                    AppContext.post(new uj_2(4, webBrowserManageTabPresenter, jArr));
                    return;
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
        }
    }
}
