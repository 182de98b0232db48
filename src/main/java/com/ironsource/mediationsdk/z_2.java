package com.ironsource.mediationsdk;

import android.graphics.Bitmap;
import android.net.Uri;

import app.controller.FavIconController;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

/**
 * Kind 1 keeps the icon a page reported as the fav icon of its host, which the history list shows.
 */
public final class z_2 implements Runnable {
    public final WebBrowserPresenter presenter;
    public final String url;
    public final Bitmap icon;
    public final int kind;

    public z_2(WebBrowserPresenter presenter, String url, Bitmap icon, int kind) {
        this.presenter = presenter;
        this.url = url;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String host = url == null ? null : Uri.parse(url).getHost();
        FavIconController.saveFavIcon(AppContext.context, host, icon);
    }
}
