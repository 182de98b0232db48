/*
 * Adds no behaviour to BasePresenter beyond a static call to Logger.of made when the class loads.
 */
package com.drasavik.main.ui.presenter;

import app.module.Logger;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;

public class DownloadManagerPresenter extends BasePresenter<BaseView> {
    static {
        Logger.of(DownloadManagerPresenter.class);
    }
}
