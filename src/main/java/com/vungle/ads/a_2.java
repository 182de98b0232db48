package com.vungle.ads;

import app.controller.AlbumController;

import com.drasavik.main.ui.presenter.AlbumPresenter;

/**
 * Background step of the album screen: takes the given downloaded tasks out of their album (album
 * id 0 is no album), then refreshes the album's cover, highlight and file count.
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
        albums.taskController.updateTasksAlbum(taskIds, albumId, 0L);
    }
}
