/*
 * Reacts to a click in the clear-history dialog by logging the click_clear_all_in_edit_url event
 * and calling onClipboardEmpty on the presenter of the owning edit-url activity.
 */
package app.listener;

import android.content.DialogInterface;

import analytics.Analytics;
import app.download.view.ClipboardView;
import app.module.Logger;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

/* Click listener of the clear all dialog on the edit url screen. */
public final class ClearAllClickListener implements android.content.DialogInterface.OnClickListener {
    public final WebBrowserEditUrlActivity.ClearHistoryDialog fragment;

    public ClearAllClickListener(WebBrowserEditUrlActivity.ClearHistoryDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WebBrowserEditUrlActivity activity =
                (WebBrowserEditUrlActivity) fragment.getActivity();
        // getActivity returns null once the dialog is detached; the click is then ignored and no
        // event is logged.
        if (activity != null) {
            Logger logger = WebBrowserEditUrlActivity.LOG;
            Analytics.getInstance().logEvent("click_clear_all_in_edit_url", null);

            ClipboardView view = activity.presenterHolder.getPresenter();
            view.onClipboardEmpty();
        }
    }
}
