package com.mbridge.msdk.config.dynamic.utils.image;

import android.content.Intent;
import android.net.Uri;

import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

/**
 * Kind 1: the downloaded list's selected files, as content uris, are offered to the apps that
 * take files (dropped when no view is attached).
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final DownloadedListPresenter presenter;
    public final ArrayList<Uri> uris;

    public h_2(int kind, DownloadedListPresenter presenter, ArrayList<Uri> uris) {
        this.kind = kind;
        this.presenter = presenter;
        this.uris = uris;
    }

    @Override
    public final void run() {
        DownloadTaskView view = (DownloadTaskView) presenter.view;
        if (view == null || view.getContext() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        view.getContext().startActivity(Intent.createChooser(intent, "Share to"));
    }
}
