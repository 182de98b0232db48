/*
 * Writes a new title into the title column of the tab row whose _id is the given tab id, using the
 * presenter's tab repository database directly. It posts nothing afterwards.
 */
package app.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

public final class UpdateTabTitleRunnable implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final long tabId;
    public final String title;

    public UpdateTabTitleRunnable(long tabId, DownloadFromWebBrowserPresenter downloadFromWebBrowserPresenter, String title) {
        this.presenter = downloadFromWebBrowserPresenter;
        this.tabId = tabId;
        this.title = title;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SQLiteDatabase writableDatabase = this.presenter.tabRepository.tabDbHelper.helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // A null title is stored as SQL NULL, and a tab id with no row changes nothing.
        contentValues.put("title", this.title);
        writableDatabase.update("tab", contentValues, "_id = ? ", new String[]{String.valueOf(this.tabId)});
    }
}
