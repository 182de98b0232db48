/*
 * Builds the list of site domains that downloaded tasks came from, for the presenter's downloaded
 * list. It reads web_url and end_time from matching rows and groups the rows by registrable domain
 * in a SortKey. That SortKey holds a row count in priority and the newest end_time in taskId. The
 * groups are sorted with TaskPriorityComparator, and the domain names are passed, with presenter
 * and view, to AppContext.post inside a z1_2 tagged 1. Failures still post, with an empty list.
 */
package app.download.task;

import android.database.Cursor;
import android.text.TextUtils;

import com.applovin.impl.sdk.z1_2;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.module.AppContext;
import app.module.Logger;
import app.download.db.DownloadedTaskDao;
import app.download.DownloadedTaskController;
import app.download.TaskPriorityComparator;
import app.util2.FormatUtils;
import app.download.view.DownloadTaskView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DownloadedHostListLoader implements Runnable {
    public final DownloadedListPresenter presenter;
    public final DownloadTaskView view;

    public DownloadedHostListLoader(DownloadedListPresenter presenter, DownloadTaskView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void run() {
        DownloadedListPresenter presenter = this.presenter;
        // Lazily creates the taskStore on the presenter, which CollectTaskFilesTask also does, so
        // whichever task runs first sets it.
        if (presenter.taskStore == null) {
            presenter.taskStore = DownloadedTaskController.getInstance(((DownloadTaskView) presenter.view).getContext());
        }

        DownloadedTaskController controller = presenter.taskStore;
        controller.getClass();
        Logger logger = DownloadedTaskController.LOG;
        DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
        LinkedHashMap hostCounts = new LinkedHashMap<>();
        ArrayList list;
        try {
            DownloadedTaskDao database = controller.database;
            database.getClass();
            DownloadedTaskDao.SqlQuery sql = DownloadedTaskDao.buildQuery(query);
            // Only two columns are fetched. Selection, arguments and order all come from the
            // default query built above.
            Cursor cursor = database.helper.getReadableDatabase().query("downloaded_task", new String[]{"web_url", "end_time"}, sql.selection, sql.selectionArgs, null, null, sql.orderBy);
            boolean invalidColumns = false;
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("web_url");
                        int columnIndex1 = cursor.getColumnIndex("end_time");
                        // If either column is missing, an error is logged and an empty list is
                        // posted, even when rows exist.
                        if (columnIndex == -1 || columnIndex1 == -1) {
                            logger.error("Invalid column index web_url:" + columnIndex + " end_time:" + columnIndex1, null);
                            invalidColumns = true;
                        } else {
                            do {
                                String string = cursor.getString(columnIndex);
                                // A row with an empty web_url, or with a url that yields no
                                // domain, is logged and skipped and joins no group.
                                if (TextUtils.isEmpty(string)) {
                                    logger.info("Skip empty web_url at position:" + cursor.getPosition());
                                } else {
                                    long l = cursor.getLong(columnIndex1);
                                    String registrableDomain = FormatUtils.getRegistrableDomain(string);
                                    if (TextUtils.isEmpty(registrableDomain)) {
                                        logger.info("Failed to parse host from:" + string);
                                    } else {
                                        // Example: rows from domain A at end_time 5, domain B at 9
                                        // and domain A at 7 give A priority 2 with taskId 7, and B
                                        // priority 1 with taskId 9.
                                        DownloadedTaskController.SortKey sortKey = (DownloadedTaskController.SortKey) hostCounts.get(registrableDomain);
                                        if (sortKey == null) {
                                            sortKey = new DownloadedTaskController.SortKey();
                                            hostCounts.put(registrableDomain, sortKey);
                                        }
                                        ++sortKey.priority;
                                        if (l > sortKey.taskId) {
                                            sortKey.taskId = l;
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                }
            } catch (Throwable e1) {
                // Closes the cursor and rethrows. The outer catch then turns any Exception into an
                // empty list.
                try {
                    cursor.close();
                } catch (Throwable e2) {
                    e1.addSuppressed(e2);
                }
                throw e1;
            }
            if (cursor != null) {
                cursor.close();
            }

            if (invalidColumns) {
                list = new ArrayList();
            } else {
                // The map keeps first-seen order, and ArrayList.sort is stable, so groups the
                // comparator treats as equal stay in the order they were first seen.
                ArrayList list1 = new ArrayList<>(hostCounts.entrySet());
                list1.sort(new TaskPriorityComparator());
                list = new ArrayList<>(list1.size());
                int size = list1.size();
                int i = 0;
                while (i < size) {
                    Object obj = list1.get(i);
                    ++i;
                    list.add((String) ((Map.Entry) obj).getKey());
                }
            }
        } catch (Exception ex) {
            logger.error("Database query failed", ex);
            list = new ArrayList<>();
        }
        AppContext.post(new z1_2(presenter, view, list, 1));
    }
}
