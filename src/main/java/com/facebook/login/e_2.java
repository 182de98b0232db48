package com.facebook.login;

import java.util.ArrayList;

import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * A step posted to the main thread. With a presenter and ids: several downloaded files are
 * selected, so the list shows the bottom bar for many files. Kind 2: a subtitle search failed, so
 * the result sheet stops loading and shows no results.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public e_2(Object target, Object value) {
        this.target = target;
        this.value = value;
        this.kind = 0;
    }

    public e_2(Object target, int kind) {
        this.target = target;
        this.value = null;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            SubtitleSearchResultSheetView sheet = (SubtitleSearchResultSheetView) target;
            sheet.setSearchResults(new ArrayList<>());
            sheet.setLoading(false);
            return;
        }
        DownloadTaskView view = (DownloadTaskView) ((DownloadedListPresenter) target).view;
        if (view != null) {
            view.onTaskClear();
        }
    }
}
