/*
 * When its popup window is dismissed, sets the edit-url activity's autoFocusEnabled back to true
 * and hides its searchEngineList, so both change together however the popup closed.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import app.module.Logger;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

public final class EditUrlDismissListener implements PopupWindow.OnDismissListener {
    public final WebBrowserEditUrlActivity activity;

    public EditUrlDismissListener(WebBrowserEditUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        Logger logger = WebBrowserEditUrlActivity.LOG;
        WebBrowserEditUrlActivity activity = this.activity;
        activity.autoFocusEnabled = true;
        activity.searchEngineList.setVisibility(View.GONE);
    }
}
