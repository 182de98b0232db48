/*
 * Deletes a tab group. If the current tab belongs to the group, it first picks a replacement
 * current tab id and stores it in settings. It then clears each group tab's files, deletes the
 * tab_group row and posts a NotifyTabsRemovedRunnable to the manage-tab presenter's view. The tab
 * ids sent to the view are read before anything is deleted, and the flag sent with them tells the
 * view whether the stored current tab id was rewritten.
 */
package app.download.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.controller.AppSettings;
import app.controller.WebBrowserTabController;
import app.module.AppContext;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;
import app.model.TabRecord;
import app.tab.TabDao;

public final class DeleteTabGroupRunnable implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final long tabGroupId;
    public final WebBrowserTabController dataSource;

    public DeleteTabGroupRunnable(long tabGroupId, WebBrowserManageTabPresenter webBrowserManageTabPresenter, WebBrowserTabController webBrowserTabController) {
        this.presenter = webBrowserManageTabPresenter;
        this.tabGroupId = tabGroupId;
        this.dataSource = webBrowserTabController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean currentTabChanged;
        WebBrowserManageTabPresenter webBrowserManageTabPresenter = this.presenter;
        TabDao tabDao = webBrowserManageTabPresenter.tabDatabase.tabDbHelper;
        final long groupId = this.tabGroupId;
        // These ids are read before any change so the notification can still list the group's
        // tabs. A second read later feeds the file cleanup.
        final long[] queryTabIds = tabDao.queryTabIds(groupId);
        WebBrowserTabController webBrowserTabController = this.dataSource;
        Context context = webBrowserTabController.appContext;
        long currentTabId = AppSettings.getCurrentTabId(context);
        TabDao tabDao2 = webBrowserTabController.tabDbHelper;
        TabRecord queryTab = tabDao2.queryTab(currentTabId);
        SQLiteOpenHelper openHelper = tabDao2.helper;
        // A missing current tab row, or a current tab in another group, leaves the stored current
        // tab id untouched and the flag false.
        if (queryTab == null || queryTab.tabGroupId != groupId) {
            currentTabChanged = false;
        } else {
            // The opener is chosen only if its row still exists; otherwise 0 sends control into
            // the fallbacks below. Example: current tab 7 whose opener 4 still exists gives 4.
            long nextTabId = tabDao2.queryTab(queryTab.openerTabId) != null ? queryTab.openerTabId : 0L;
            // Fall back to the closest tab before the current one, then to one after it.
            if (nextTabId <= 0) {
                Cursor cursor = null;
                try {
                    // This searches the whole tab table for the highest _id below the current one.
                    // Example: with ids 2, 5 and 7 and current tab 7, the first row is 5.
                    cursor = openHelper.getReadableDatabase().query("tab", new String[]{"_id"}, "_id < ?", new String[]{String.valueOf(currentTabId)}, null, null, "_id DESC");
                    if (cursor == null || !cursor.moveToFirst()) {
                        nextTabId = 0;
                    } else {
                        nextTabId = cursor.getLong(0);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (nextTabId <= 0) {
                Cursor cursor2 = null;
                try {
                    // This runs only when no lower id was found. No order is given, so it takes
                    // whichever higher id the query returns first.
                    cursor2 = openHelper.getReadableDatabase().query("tab", new String[]{"_id"}, "_id > ?", new String[]{String.valueOf(currentTabId)}, null, null, null);
                    if (cursor2 == null || !cursor2.moveToFirst()) {
                        nextTabId = 0;
                    } else {
                        nextTabId = cursor2.getLong(0);
                    }
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
            }
            // When no candidate was found, 0 is written, and the changed flag is still set to
            // true.
            AppSettings.prefs.putLong(context, "current_tab_id", nextTabId);
            currentTabChanged = true;
        }
        // Read again here, just before the files are cleared. A null result skips the per-tab
        // cleanup.
        long[] groupTabIds = tabDao2.queryTabIds(groupId);
        if (groupTabIds != null) {
            for (long tabId : groupTabIds) {
                webBrowserTabController.deleteTabFiles(tabId);
            }
        }
        // Only the tab_group row with this id is removed by this statement.
        webBrowserTabController.tabGroupDbHelper.helper.getWritableDatabase().delete("tab_group", "_id = ?", new String[]{String.valueOf(groupId)});
        AppContext.post(new NotifyTabsRemovedRunnable(webBrowserManageTabPresenter, queryTabIds, currentTabChanged));
    }
}
