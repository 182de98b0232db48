package app.dispatch2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;
import app.module.Logger;
import app.util2.IntentDispatcher;

/**
 * Adapter for several callback interfaces: the browser's "mobile mode" menu button (its target is
 * the browser fragment), a toggle forwarded to a listener, and the demo licence list's host.
 */
public final class TaggedListener implements TitleBar.ButtonClickListener, IntentDispatcher.Listener {
    public final Object target;
    public final int tag;

    public TaggedListener(Object o, int i) {
        this.tag = i;
        this.target = o;
    }

    @Override
    public void onToggled(boolean z) {
        // A null target is allowed here; the toggle is then dropped.
        IntentDispatcher.Listener listener = (IntentDispatcher.Listener) this.target;
        if (listener != null) {
            listener.onToggled(z);
        }
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        Logger logger = WebBrowserFragment2.LOG;
        fragment.toggleDesktopMode(false);
    }
}
