/*
 * Click listener holding one browser fragment. Each click calls openEditUrlPage on it and ignores
 * the clicked view.
 */
package app.browser;

import android.view.View;

import app.module.Logger;

/**
 * Opens the URL editing page of the given WebBrowserFragment2.
 */
public final class OpenFragmentClickListener implements View.OnClickListener {
    public final WebBrowserFragment2 fragment;

    public OpenFragmentClickListener(WebBrowserFragment2 browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onClick(View view) {
        Logger logger = WebBrowserFragment2.LOG;
        this.fragment.openEditUrlPage();
    }
}
