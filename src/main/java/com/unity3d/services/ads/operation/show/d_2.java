/*
 * Saves a visited page's url and title to the browsing history, through the presenter's browser
 * database, when the task runs.
 */
package com.unity3d.services.ads.operation.show;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

/** Records a visited page, with its title, in the browsing history. */
public final class d_2 implements Runnable {
    public final WebBrowserPresenter presenter;
    public final String url;
    public final String title;

    public d_2(WebBrowserPresenter presenter, String url, String title) {
        this.presenter = presenter;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void run() {
        presenter.browserDatabase.saveHistory(url, title);
    }
}
