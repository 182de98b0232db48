/*
 * When an ad fails to show on the bookmarks screen, logs an error and hides the activity's ad
 * container with GONE, so the empty slot takes no layout space.
 */
package app.listener;

import android.view.View;

import ads.AdManager;
import com.drasavik.main.ui.activity.BookmarksActivity;

public final class AdFailedListener implements AdManager.AdImpressionCallback {
    public final BookmarksActivity activity;

    public AdFailedListener(BookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShow() {
        BookmarksActivity.LOG.error("==> onAdFailedToShow", null);
        activity.adContainer.setVisibility(View.GONE);
    }
}
