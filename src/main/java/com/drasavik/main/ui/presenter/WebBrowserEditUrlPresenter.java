/*
 * Drives a view that shows an empty state and copies links, using two async tasks whose results
 * feed back into showClipboardUrl. onClipboardPasted deletes a history entry by its tag, and
 * onClipboardEmpty runs a ClearHistoryTask. On success, both re-run showClipboardUrl with the url
 * remembered in currentUrl, so the view refreshes on the page last shown. Each task is kept in a
 * field so onPresenterDestroyed can cancel it and detach its listener. onViewAttached creates a
 * BrowserDatabase for the attached view's context.
 */
package com.drasavik.main.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.applovin.impl.adview.p_2;
import com.applovin.impl.adview.r_2;
import com.ironsource.mj_2;

import app.controller.AppSettings;
import app.data.BrowserDatabase;
import app.download.view.ClipboardView;
import app.download.view.EmptyView;
import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.task.ClearHistoryTask;
import app.task.DeleteHistoryTask;
import app.mvp.view.BaseView;

import social.media.downloader.video.picture.saver.R;

public class WebBrowserEditUrlPresenter extends BasePresenter implements ClipboardView {
    public static final Logger LOG = new Logger("WebBrowserEditUrlContract");
    public BrowserDatabase browserDatabase;
    public DeleteHistoryTask deleteHistoryTask;
    public ClearHistoryTask loadTabsTask;
    /**
     * Last url given to showClipboardUrl. It is null until the first call, so a callback arriving
     * before then refreshes with null.
     */
    public String currentUrl;

    public final DeleteHistoryTask.DeleteListener deleteHistoryCallback = new DeleteHistoryTask.DeleteListener() {
        @Override
        public final void onResult(boolean found) {
            // Only a successful delete refreshes the view; a failure is just logged.
            if (found) {
                showClipboardUrl(currentUrl);
            } else {
                LOG.error("Failed to delete browser history!", null);
            }
        }
    };

    public final ClearHistoryTask.ClearHistoryListener tabsCallback = new ClearHistoryTask.ClearHistoryListener() {
        @Override
        public final void onResult(boolean removed) {
            EmptyView view = (EmptyView) WebBrowserEditUrlPresenter.this.view;
            if (view == null) {
                return;
            }
            // The removed flag is not checked: any result shows the empty state and refreshes, and
            // only onError reports a message.
            view.showEmptyState();
            showClipboardUrl(currentUrl);
        }

        @Override
        public final void onError(String errorMessage) {
            EmptyView view = (EmptyView) WebBrowserEditUrlPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showEmptyMessage(errorMessage);
        }
    };

    @Override
    public final void onClipboardEmpty() {
        EmptyView view = (EmptyView) this.view;
        if (view == null) {
            return;
        }
        // The field holds only the newest task, which is the one onPresenterDestroyed cancels.
        loadTabsTask = new ClearHistoryTask(view.getContext());
        loadTabsTask.listener = tabsCallback;
        AsyncTaskHelper.execute(loadTabsTask, new Void[0]);
    }

    @Override
    public final void onClipboardText(String content) {
        EmptyView view = (EmptyView) this.view;
        if(view == null) {
            return;
        }
        Context context = view.getContext();
        // Null or empty text does nothing, so no toast appears.
        if(!TextUtils.isEmpty(content)) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if(!TextUtils.isEmpty(content)) {
                ClipData clipData = ClipData.newPlainText("link", content);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, R.string.link_copied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onClipboardCheck() {
        LOG.debug("refreshTabCount");
        AppExecutors.BACKGROUND.execute(new mj_2(this, 1));
    }

    @Override
    public final void onClipboardPasted(long tag) {
        EmptyView view = (EmptyView) this.view;
        if (view == null) {
            return;
        }

        deleteHistoryTask = new DeleteHistoryTask(view.getContext());
        deleteHistoryTask.listener = deleteHistoryCallback;
        // The tag is the task's single Long argument.
        AsyncTaskHelper.execute(deleteHistoryTask, new Long[]{tag});

    }

    @Override
    public final void onPresenterDestroyed() {
        if (deleteHistoryTask != null) {
            deleteHistoryTask.cancel(true);
            // Clearing the listener and the field releases the task's link to this presenter's
            // callbacks.
            deleteHistoryTask.listener = null;
            deleteHistoryTask = null;
        }
        if (loadTabsTask != null) {
            loadTabsTask.cancel(true);
            loadTabsTask.listener = null;
            loadTabsTask = null;
        }
    }

    @Override
    public final void onViewAttached(BaseView view) {
        EmptyView typedView = (EmptyView) view;
        browserDatabase = new BrowserDatabase(typedView.getContext());
    }

    @Override
    public final void showClipboardUrl(String url) {
        // Stored before the job is queued, so the delete and clear callbacks can repeat the same
        // url later.
        currentUrl = url;
        AppExecutors.BACKGROUND.execute(new p_2(3, this, url));
    }

    @Override
    public final void onViewStarted() {
        final EmptyView view = (EmptyView) this.view;
        if(view == null) {
            return;
        }

        // Only from the second launch on, when the launch count is above 1, is r_2 posted. It runs
        // 500 ms later on a Handler bound to the calling thread's looper.
        if (AppSettings.getLaunchTimes(view.getContext()) > 1) {
            Handler handler = new Handler();
            handler.postDelayed(new r_2(view, 3), 500L);
        }
    }
}
