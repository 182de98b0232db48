package app.refresh;

import android.view.View;

import app.browser.WebBrowserFragment2;

import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

/**
 * Kind 2 ends the detecting look of the browser page's download button once detection has had its
 * time, whether or not videos were found.
 */
public final class RefreshRunnable implements Runnable {
    public final WebBrowserFragment2 fragment;
    public final int kind;

    public RefreshRunnable(WebBrowserFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovableFloatingActionButtonLayout layout = fragment.floatingButtonLayout;
        if (layout != null) {
            layout.detectingView.setVisibility(View.GONE);
            layout.mainFab.setAlpha(1.0f);
        }
    }
}
