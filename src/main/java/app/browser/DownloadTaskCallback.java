package app.browser;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.module.Logger;

/**
 * The title bar button of the browser page that opens the history.
 */
public final class DownloadTaskCallback implements TitleBar.ButtonClickListener {
    public final Object owner;

    public DownloadTaskCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onButtonClick(View view) {
        // The title bar button opens the browser history.
        WebPageFragment webPageFragment = (WebPageFragment) this.owner;
        Logger logger = WebPageFragment.LOG;
        webPageFragment.openHistory();
    }
}
