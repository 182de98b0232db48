/*
 * Only delivers the result: the ids, albums and position reach the list view untouched, and
 * nothing happens when no view is attached.
 */
package app.download.task;

import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

/**
 * The albums the selected downloaded files can move to were read: the list offers them.
 */
public final class ShowSelectedItemsRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long[] ids;
    /**
     * This is a raw ArrayList with no element type fixed here. It passes to onTaskSelection as is.
     */
    public final ArrayList albums;
    public final int position;

    public ShowSelectedItemsRunnable(DownloadedListPresenter presenter, long[] ids, ArrayList albums, int position) {
        this.presenter = presenter;
        this.ids = ids;
        this.albums = albums;
        this.position = position;
    }

    @Override
    public final void run() {
        DownloadTaskView view = (DownloadTaskView) presenter.view;
        if (view != null) {
            view.onTaskSelection(ids, albums, position);
        }
    }
}
