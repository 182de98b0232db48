package app.browser;

import android.view.View;

import app.module.Logger;

/**
 * Opens the URL editing page of the given WebPageFragment.
 */
public final class OpenFragmentClickListener implements View.OnClickListener {
    public final WebPageFragment fragment;

    public OpenFragmentClickListener(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public final void onClick(View view) {
        Logger logger = WebPageFragment.LOG;
        this.fragment.openEditUrlPage();
    }
}
