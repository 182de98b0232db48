package com.vungle.ads;

import app.controller.AlbumController;
import app.download.view.SelectionView;
import app.module.AppContext;
import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;

import com.drasavik.main.ui.presenter.AlbumPresenter;

/**
 * Background step of the album screen: the albums the selected tasks can move to are read, and
 * the screen offers them.
 */
public final class a_2 implements Runnable {
    public final AlbumPresenter presenter;
    public final AlbumController albums;
    public final long albumId;
    public final long[] taskIds;

    public a_2(AlbumPresenter presenter, AlbumController albums, long albumId, long[] taskIds) {
        this.presenter = presenter;
        this.albums = albums;
        this.albumId = albumId;
        this.taskIds = taskIds;
    }

    @Override
    public void run() {
        // The albums the tasks can move to: every unlocked album but the one they are in.
        ArrayList<AlbumWithCoverTask> targets = albums.getUnlockedAlbumsExcept(albumId);
        AppContext.post(() -> {
            SelectionView view = (SelectionView) presenter.view;
            if (view != null) {
                view.onSelectionChanged(taskIds, targets, 2);
            }
        });
    }
}
