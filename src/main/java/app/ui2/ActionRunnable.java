/*
 * Runs a bookmark-tile tap after a delay. With what 0, it clears the holder's pending-click flag
 * and checks the holder's position again against the adapter. If the adapter has a host, it sends
 * an analytics event for bookmarks that have a URL and reports the bookmark id to the fragment's
 * presenter. It then gives the bookmark to the parent fragment when that parent is a BrowserHost.
 * BookmarkGridViewHolder.onClick posts it after the tile's grow animation, and any other what
 * value does nothing.
 */
package app.ui2;


import analytics.Analytics;
import app.browser.BrowserHomeFragment;
import app.data.Bookmark;
import app.util2.FormatUtils;

import java.util.HashMap;


/**
 * With what 0, the one value the program creates, host must be a BookmarkGridViewHolder.
 */
public final class ActionRunnable implements Runnable {

    public final int what;
    public final Object host;

    public ActionRunnable(Object host, int what) {
        this.what = what;
        this.host = host;
    }

    @Override
    public void run() {
        switch (this.what) {
            case 0:
                BookmarkGridAdapter.BookmarkGridViewHolder vh = (BookmarkGridAdapter.BookmarkGridViewHolder) this.host;

                // The flag is cleared before the position checks, so later taps are accepted again
                // even when this run opens nothing.
                vh.clickPending = false;
                BookmarkGridAdapter adapter = vh.owner;

                // The position is read when the runnable runs, not when the tap happened, because
                // the list can change during the delay. An unbound holder yields a negative
                // position and fails the check.
                final int adapterPosition = vh.getBindingAdapterPosition();
                final boolean isValidPos = adapterPosition >= 0 && adapterPosition < adapter.getItemCount();
                if (isValidPos) {
                    BrowserHomeFragment.AdapterCallback adapterHost = adapter.host;
                    if (adapterHost != null) {
                        Bookmark item = adapter.getBookmark(adapterPosition);
                        BrowserHomeFragment fragment = adapterHost.owner;

                        // Only bookmarks with a non-null URL produce the open event, which carries
                        // the full URL and its domain.
                        if (item.url != null) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("web_url", item.url);
                            params.put("web_url_host", FormatUtils.getDomain(item.url));
                            Analytics.getInstance().sendEvent("open_bookmark_url", params);
                        }
                        fragment.presenterHolder.getPresenter().onSelectAllItem(item.id);

                        // When the parent fragment is not a BrowserHost, the presenter is still
                        // told but no bookmark is opened.
                        if (fragment.getParentFragment() instanceof BrowserHomeFragment.BrowserHost) {
                            ((BrowserHomeFragment.BrowserHost) fragment.getParentFragment()).openBookmark(item);
                        }
                    }

                }

                break;
            default:
                break;
        }
    }
}
