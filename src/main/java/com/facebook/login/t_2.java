package com.facebook.login;

import app.download.task2.TaskInfo;
import app.download.view.HistoryView;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

/**
 * Main-thread work of the media selection presenter, chosen by kind. 1: a fetched image that
 * passed the size filter joins the dialog's image list.
 */
public final class t_2 implements Runnable {
    public final ImageAndVideoDownloadSelectPresenter presenter;
    public final String mediaUrl;
    public final TaskInfo info;
    public final int kind;

    public t_2(ImageAndVideoDownloadSelectPresenter presenter, String mediaUrl, TaskInfo info, int kind) {
        this.presenter = presenter;
        this.mediaUrl = mediaUrl;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        HistoryView view = (HistoryView) presenter.view;
        if (view != null) {
            view.onHistoryItemClicked(info);
        }
    }
}
