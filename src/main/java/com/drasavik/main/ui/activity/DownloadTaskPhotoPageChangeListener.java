/*
 * Reacts to each page selection in the photo viewer's pager. If the adapter has no items it closes
 * the activity; otherwise it moves the adapter's cursor to the selected row, passes that row's id
 * to the presenter, refreshes the empty state and updates the title counter.
 */
package com.drasavik.main.ui.activity;

import androidx.viewpager2.widget.ViewPager2;

import app.download.view.CompletedView;
import database.Cursor2;
import logging.Log2;

public final class DownloadTaskPhotoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DownloadTaskPhotoViewActivity activity;

    public DownloadTaskPhotoPageChangeListener(DownloadTaskPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        DownloadTaskPhotoViewActivity activity = this.activity;
        // An empty adapter leaves nothing to show, so the viewer finishes before touching the
        // cursor.
        if (activity.adapter.getItemCount() <= 0) {
            activity.finish();
            return;
        }
        Log2.log("onPageSelected，position: ", position, DownloadTaskPhotoViewActivity.logger);
        CompletedView presenter = activity.presenterHolder.getPresenter();
        DownloadTaskPhotoViewActivity.PhotoPagerAdapter adapter = activity.adapter;
        Cursor2 cursor = adapter.cursor;
        long id;
        // Without a cursor the presenter still gets a call, with -1 as the id.
        if (cursor == null) {
            id = -1L;
        } else {
            cursor.moveToPosition(position);
            id = adapter.cursor.getId();
        }
        presenter.onCompletedRename(id);
        activity.showCompletedEmpty();
        // The counter is 1-based: position 2 of 5 items reads "3/5".
        activity.titleBar.setTitle((position + 1) + "/" + activity.adapter.getItemCount());
    }
}
