package app.click;

import android.view.View;

import app.browser.DownloadFromAppFragment;

/** Kind 1: the home tab's X (Twitter) tile shows how to download from the app. */
public final class IndexedClickListener implements View.OnClickListener {
    public final DownloadFromAppFragment fragment;
    public final int kind;

    public IndexedClickListener(DownloadFromAppFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.showAppNavigationDialog(3, "request_key_twitter", "https://twitter.com/");
    }
}
