package app.listener;

import app.ads3.AdLayoutConfig;
import ads.AdManager;

import android.view.View;

import com.drasavik.main.ui.activity.BookmarksActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * Shows the bookmarks screen's native ad once it has loaded.
 */
public final class NativeAdLoadListener implements AdManager.NativeAdCallback {
    public final Object bookmarksActivity;

    public NativeAdLoadListener(Object bookmarksActivity) {
        this.bookmarksActivity = bookmarksActivity;
    }

    @Override
    public void onNativeAdLoaded() {
        BookmarksActivity bookmarksActivity = (BookmarksActivity) this.bookmarksActivity;
        AdManager.AdLoader2 adLoader2 = bookmarksActivity.adView;
        // The ad is shown only when the loader exists and has loaded, and the activity is not
        // finishing.
        if (adLoader2 != null && adLoader2.isLoaded()) {
            if (bookmarksActivity.isFinishing()) {
                return;
            }
            // The container is cleared only when it was hidden. A visible container keeps its
            // current children when show is called.
            if (bookmarksActivity.adContainer.getVisibility() == View.GONE) {
                bookmarksActivity.adContainer.setVisibility(View.VISIBLE);
                bookmarksActivity.adContainer.removeAllViews();
            }
            // Renders the ad with the view_ads_native_3 layout under the placement name
            // "N_BookmarkList"; AdFailedListener hides the container if it cannot show.
            bookmarksActivity.adView.show(bookmarksActivity.adContainer, new AdLayoutConfig(R.layout.view_ads_native_3), "N_BookmarkList", new AdFailedListener(bookmarksActivity));
        }
    }
}
