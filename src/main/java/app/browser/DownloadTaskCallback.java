package app.browser;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.module.Logger;

/**
 * The tab count button of the browser page, which opens the tab manager.
 */
public final class DownloadTaskCallback implements TitleBar.ButtonClickListener {
    public final Object owner;

    public DownloadTaskCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onButtonClick(View view) {
        // The title bar button opens the browser history.
        WebBrowserFragment2 webPageFragment = (WebBrowserFragment2) this.owner;
        Logger logger = WebBrowserFragment2.LOG;
        webPageFragment.openHistory();
    }
}
