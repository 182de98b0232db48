package app.listener;

import android.annotation.SuppressLint;

import nativead.SelectableNativeAdAdapter;
import app.module.Logger;
import app.task.DispatchRunnable;
import app.ui.widget.TitleBarHelper;
import com.drasavik.main.ui.activity.BookmarksActivity;

/**
 * Title bar actions in bookmark edit mode: the first leaves edit mode, the second selects every
 * bookmark, and the third clears the selection.
 */
public final class BookmarksCallback implements TitleBarHelper.TitleBarListener {
    public final BookmarksActivity activity;

    public BookmarksCallback(BookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstAction() {
        Logger logger = BookmarksActivity.LOG;
        BookmarksCallback.this.activity.setEditMode(false);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onSecondAction() {
        BookmarksActivity self = BookmarksCallback.this.activity;
        SelectableNativeAdAdapter adapter = self.bookmarksAdapter;

        AdapterChangeCallback delSelWebsitesCallback = new AdapterChangeCallback(self);
        // Selecting all runs on the adapter's executor; AdapterChangeCallback redraws the list
        // afterwards.
        adapter.executor.execute(new DispatchRunnable(1, adapter, delSelWebsitesCallback));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onThirdAction() {
        BookmarksActivity activity = BookmarksCallback.this.activity;
        activity.bookmarksAdapter.clearSelection();
        // A full refresh follows because clearing may change the checked state of every row.
        activity.bookmarksAdapter.notifyDataSetChanged();
    }
}
