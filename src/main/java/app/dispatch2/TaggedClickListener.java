/*
 * Handles a title-bar button by switching the browser fragment into desktop mode, first forcing
 * that mode for Facebook and Instagram pages.
 */
package app.dispatch2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;
import app.module.Logger;

/** The browser's "desktop mode" menu button; its target is the browser fragment. */
public final class TaggedClickListener implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int i;

    public TaggedClickListener(Object o, int i) {
        this.i = i;
        this.target = o;
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        Logger logger = WebBrowserFragment2.LOG;
        String url = fragment.getCurrentUrl();
        // A null URL skips the check. A URL containing either domain followed by a slash sets the
        // flag before the toggle call.
        if (url != null && (url.contains("facebook.com/") || url.contains("instagram.com/"))) {
            fragment.backForwardHelper.forceDesktopMode = true;
        }
        fragment.toggleDesktopMode(true);
    }
}
