package app.listener;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/** "Open new tab" in the tab manager's menu: the address bar opens, and its url goes to a new tab. */
public final class UrlEditClickListener implements TitleBar.ButtonClickListener {
    public final Object target;

    public UrlEditClickListener(WebBrowserManageTabActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        activity.resultLauncher.launch(new Intent(activity, WebBrowserEditUrlActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
