/*
 * Handles a click in one of two ways chosen by kind, which also fixes what target is cast to. Kind
 * 0 treats target as a URL-list input row and passes the adapter's current URL to the edit-URL
 * activity's presenter as clipboard text. Every other kind treats target as the download fragment
 * and opens its app-navigation dialog for Threads.
 */
package app.ui2;

import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.download.view.ClipboardView;
import app.module.Logger;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import model.UrlItem;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                UrlEditListAdapter.InputViewHolder holder = (UrlEditListAdapter.InputViewHolder) target;
                UrlEditListAdapter adapter = holder.outer;
                UrlEditListAdapter.UrlSelectListener listener = adapter.listener;
                // Nothing happens unless both the adapter's listener and its URL item are set; the
                // listener is cast to the activity's UrlEditCallbacks.
                if (listener != null) {
                    UrlItem urlItem = adapter.urlItem;
                    if (urlItem != null) {
                        String url = urlItem.url;
                        ClipboardView clipboardView = ((WebBrowserEditUrlActivity.UrlEditCallbacks) listener).activity.presenterHolder.getPresenter();
                        clipboardView.onClipboardText(url);
                        return;
                    }
                    return;
                }
                return;
            default:
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                Logger logger = DownloadFromAppFragment.log;
                // The request key and URL pick the Threads entry.
                fragment.showAppNavigationDialog(4, "request_key_threads", "https://www.threads.net/");
                return;
        }
    }
}
