/*
 * One click listener class that serves three screens: type decides both the action and the class
 * that target is cast to. A target that does not match its type throws ClassCastException on
 * click.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.media.FileShareHelper;
import app.module.Logger;
import app.ui.dialog.OpenUrlConfirmDialogFragment;
import model.UrlItem;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

public final class TypedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TypedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0:
                UrlEditListAdapter.InputViewHolder viewHolder;
                UrlEditListAdapter adapter;
                UrlEditListAdapter.UrlSelectListener listener;
                viewHolder = (UrlEditListAdapter.InputViewHolder) target;
                adapter = viewHolder.outer;
                listener = adapter.listener;
                // Type 0 shares the url of the adapter's current url item from the edit-url
                // activity. It does nothing if the listener or the url item is missing, or if the
                // url is empty.
                if (listener != null) {
                    UrlItem item = adapter.urlItem;
                    if (item != null) {
                        String url = item.url;
                        WebBrowserEditUrlActivity.UrlEditCallbacks callback = (WebBrowserEditUrlActivity.UrlEditCallbacks) listener;
                        WebBrowserEditUrlActivity activity = callback.activity;
                        if (!TextUtils.isEmpty(url)) {
                            FileShareHelper.share(activity, url);
                        }

                    }
                }
                break;
            case 1:
                final DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                Logger log = DownloadFromAppFragment.log;
                // Type 1 asks the fragment to show its app navigation dialog with fixed arguments:
                // a code, a request key and a start url.
                fragment.showAppNavigationDialog(5, "request_key_tiktok", "https://www.tiktok.com/");
                break;
            default:
                // Any other type simply dismisses the confirm-url dialog.
                final OpenUrlConfirmDialogFragment confirmDialog = (OpenUrlConfirmDialogFragment) target;
                Logger logger = OpenUrlConfirmDialogFragment.logger;
                confirmDialog.dismiss();
        }


    }
}
