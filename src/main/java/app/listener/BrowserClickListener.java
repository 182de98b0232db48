/*
 * Click handler shared by two views, with mode choosing the action: mode 0 opens the tab manager
 * from the URL editing screen through its result launcher, and any other mode resets an AddLayout.
 */
package app.listener;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;
import com.drasavik.main.ui.view.AddLayout;

public final class BrowserClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    /**
     * The constructor does not check mode against target; mode 0 needs a WebBrowserEditUrlActivity
     * and other values an AddLayout, or the cast in onClick throws.
     */
    public final int mode;

    public BrowserClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
                Intent tabs = new Intent(activity, WebBrowserManageTabActivity.class);
                activity.urlResultLauncher.launch(tabs, null);
                // Passing 0 for both animations switches screens without a transition.
                activity.overridePendingTransition(0, 0);
                break;
            default:
                AddLayout addLayout = (AddLayout) this.target;
                addLayout.resetLayout();
                break;
        }
    }
}
