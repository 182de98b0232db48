/*
 * A Runnable carrying a kind, a target and an argument, which lets a call be queued and run later.
 * For kind 0 it looks up the home tab's DownloadFromApp fragment and opens the url in a browser
 * tab there. Any other kind does nothing.
 */
package app.listener;

import app.browser.DownloadFromAppFragment;
import app.module.Logger;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * kind 0 needs a MainActivity with a String argument: it opens the url in the home tab's browser.
 */
public final class MainAsyncRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object argument;

    public MainAsyncRunnable(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i2 = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj2;
                String str = (String) obj;
                Logger logger = MainActivity.LOG;
                DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) mainActivity.getTabDelegate().fragmentHelper.findFragment("DownloadFromApp");
                // The url is dropped when the fragment isn't found, when it is detached, or when
                // the activity is finishing. Each of these can already hold by the time a queued
                // runnable runs.
                if (downloadFromAppFragment != null && !downloadFromAppFragment.isDetached() && !mainActivity.isFinishing()) {
                    downloadFromAppFragment.openWebBrowserTab(-1L, str);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
