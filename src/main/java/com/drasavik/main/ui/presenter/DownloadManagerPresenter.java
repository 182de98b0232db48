package com.drasavik.main.ui.presenter;

import app.module.Logger;
import app.mvp.BasePresenter;

/**
 * Has no members of its own; all behaviour comes from BasePresenter.
 */
public class DownloadManagerPresenter extends BasePresenter<Object> {
    static {
        Logger.of(DownloadManagerPresenter.class);
    }
}
