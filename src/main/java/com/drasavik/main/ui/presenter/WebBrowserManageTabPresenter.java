/*
 * Loads and manages tab groups for a FilterView. onMediaStop starts LoadTabsTask, which reads the
 * tab-and-group view on a pool thread, marks the group holding the current tab, and hands both to
 * showFilterOptions. The other actions look up the WebBrowserTabController singleton for the
 * view's context and queue a runnable to find, create or delete groups. onMediaNext uses the
 * computation executor; the rest use the background one. onViewAttached must run before
 * onMediaPlay, which uses the stored controller. onViewDetached cancels a load that is still
 * running.
 */
package com.drasavik.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.unity3d.services.ads.gmascar.managers.a_2;

import app.controller.AppSettings;
import app.controller.WebBrowserTabController;
import app.download.GuardedRunnable;
import app.download.task.CreateTabGroupRunnable;
import app.download.task.DeleteTabGroupRunnable;
import app.download.task.FindLastTabRunnable;
import app.download.view.FilterView;
import app.download.view.MediaControlView;
import app.model.TabGroup;
import app.model.TabRecord;
import app.module.AppExecutors;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class WebBrowserManageTabPresenter extends BasePresenter implements MediaControlView {
    /**
     * Only the latest load is kept, and it is the one onViewDetached may cancel.
     */
    public LoadTabsTask loadTabsTask;
    public WebBrowserTabController tabDatabase;

    @SuppressLint({"StaticFieldLeak"})
    public final class LoadTabsTask extends AsyncTask<Void, Void, List<TabGroup>> {
        // Index, in the result list, of the group whose first tab is the selected tab; it stays -1
        // when none matches.
        public int selectedIndex = -1;
        public final WebBrowserTabController tabDatabase;
        // Selected tab id; a value of zero or below skips the search.
        public final long tabId;

        public LoadTabsTask(Context context, long selectedTabId) {
            this.tabDatabase = WebBrowserTabController.getInstance(context);
            this.tabId = selectedTabId;
        }

        @Override
        public final List<TabGroup> doInBackground(Void[] params) {
            WebBrowserTabController controller = tabDatabase;
            ArrayList<TabGroup> tabGroups = new ArrayList<>();
            // Each row of the view holds one tab together with its group
            try (Cursor cursor = controller.tabDbHelper.helper.getReadableDatabase()
                    .query("tab_group_with_tab_view", null, null, null, null, null, null)) {
                // A null or empty cursor yields an empty list, which still reaches the view with
                // selectedIndex -1.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // The _id column serves both as the TabGroup id and as the tab's group id.
                        int groupId = cursor.getInt(cursor.getColumnIndex("_id"));
                        cursor.getInt(cursor.getColumnIndex("order_id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        int tabOrder = cursor.getInt(cursor.getColumnIndex("tab_order_id"));
                        String favIconPath = cursor.getString(cursor.getColumnIndex("fav_icon_local_path"));
                        String thumbnailPath = cursor.getString(cursor.getColumnIndex("thumbnail_local_path"));
                        long recordTabId = cursor.getLong(cursor.getColumnIndex("tab_id"));
                        TabRecord tabRecord = new TabRecord();
                        tabRecord.tabId = recordTabId;
                        tabRecord.tabGroupId = groupId;
                        tabRecord.title = title;
                        tabRecord.orderId = tabOrder;
                        tabRecord.favIconPath = favIconPath;
                        tabRecord.thumbnailPath = thumbnailPath;
                        TabGroup tabGroup = new TabGroup();
                        tabGroup.id = groupId;
                        // Each row becomes its own TabGroup with exactly one tab. A group spanning
                        // several rows therefore appears as several entries with the same id.
                        tabGroup.tabs.add(tabRecord);
                        tabGroups.add(tabGroup);
                    } while (cursor.moveToNext());
                }
            }
            long selectedTabId = tabId;
            if (selectedTabId > 0L) {
                for (int n = 0; n < tabGroups.size(); n++) {
                    TabGroup tabGroup = tabGroups.get(n);
                    List tabs = tabGroup.tabs;
                    // The first match wins and returns at once. Example: rows with tab ids 5, 9
                    // and 12 and a selected id of 9 give selectedIndex 1.
                    if (tabs != null && tabs.get(0) != null && tabGroup.tabs.get(0).tabId == selectedTabId) {
                        selectedIndex = n;
                        return tabGroups;
                    }
                }
            }
            return tabGroups;
        }

        @Override
        public final void onPostExecute(List<TabGroup> values) {
            // The view is read when the result is delivered, not when the task started. If it has
            // been detached by then, the result is dropped.
            FilterView view = (FilterView) WebBrowserManageTabPresenter.this.view;
            if(view == null) {
                return;
            }
            view.showFilterOptions(selectedIndex, values);
        }
    }

    @Override
    public final void onViewAttached(BaseView view) {
        FilterView typedView = (FilterView) view;
        tabDatabase = WebBrowserTabController.getInstance(typedView.getContext());
    }

    @Override
    public final void onMediaSeek(long tabGroupId) {
        FilterView view = (FilterView) this.view;
        if(view == null) {
            return;
        }

        WebBrowserTabController tabDatabase = WebBrowserTabController.getInstance(view.getContext());
        // A fresh singleton lookup from the view's context is used here, not the tabDatabase
        // field.
        AppExecutors.BACKGROUND.execute(new FindLastTabRunnable(tabGroupId, this, tabDatabase));
    }

    @Override
    public final void onMediaTitle(String newTitle) {
        FilterView view = (FilterView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        AppExecutors.BACKGROUND.execute(new CreateTabGroupRunnable(this, context, newTitle));
    }

    @Override
    public final void onMediaNext() {
        FilterView view = (FilterView) this.view;
        if (view == null) {
            return;
        }

        WebBrowserTabController tabDatabase = WebBrowserTabController.getInstance(view.getContext());
        // Runs on the computation executor, not the background one used by the other actions.
        AppExecutors.COMPUTATION.execute(new a_2(3, tabDatabase, view));
    }

    @Override
    public final void onMediaStop() {
        FilterView view = (FilterView) this.view;
        if (view == null) {
            return;
        }
        // The current tab id from AppSettings decides which group is marked as selected.
        loadTabsTask = new LoadTabsTask(view.getContext(), AppSettings.getCurrentTabId(view.getContext()));
        // THREAD_POOL_EXECUTOR lets the load run in parallel with other AsyncTasks instead of on
        // the default serial executor.
        loadTabsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onMediaVolume(long tabGroupId) {
        FilterView view = (FilterView) this.view;
        if (view == null) {
            return;
        }
        WebBrowserTabController tabDatabase = WebBrowserTabController.getInstance(view.getContext());
        AppExecutors.BACKGROUND.execute(new DeleteTabGroupRunnable(tabGroupId, this, tabDatabase));
    }

    @Override
    public final void onMediaPrevious() {
        FilterView view = (FilterView) this.view;
        if (view == null) {
            return;
        }
        view.getContext();
        AppExecutors.BACKGROUND.execute(new GuardedRunnable(this, 1));
    }

    @Override
    public final void onMediaPlay() {
        // onViewAttached must have run first. This only clears the controller's in-memory tab cache.
        tabDatabase.tabStates.clear();
    }

    @Override
    public final void onViewDetached() {
        // Only a RUNNING task is cancelled; one still PENDING or already FINISHED is left alone.
        if (loadTabsTask != null && loadTabsTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTabsTask.cancel(true);
        }
    }
}
