/*
 * Handles a tap on one tab group's close control. It logs the "click_close_one_tab" analytics
 * event and reaches the manage-tab activity through the adapter's pageListener. It clears that
 * activity's tab selection when the group's first tab is the current tab, then passes the group's
 * id to the presenter's onMediaVolume.
 */
package app.ui2;

import android.view.View;

import analytics.Analytics;
import app.controller.AppSettings;
import app.model.TabGroup;
import app.model.TabRecord;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import java.util.ArrayList;

public final class CloseOneTabClickListener implements View.OnClickListener {
    public final WebTabAdapter owner;
    public final TabGroup tab;


    public CloseOneTabClickListener(WebTabAdapter webTabAdapter, TabGroup tabGroup) {
        this.owner = webTabAdapter;
        this.tab = tabGroup;
    }

    @Override
    public final void onClick(View view) {
        WebTabAdapter webTabAdapter = this.owner;
        WebBrowserManageTabActivity webActivity = webTabAdapter.pageListener.activity;
        Analytics analytics = Analytics.getInstance();
        analytics.sendEvent("click_close_one_tab", null);
        TabGroup tabGroup = this.tab;
        ArrayList arrayList = tabGroup.tabs;
        // Closing the currently selected tab clears the selection.
        if (arrayList != null && arrayList.get(0) != null && AppSettings.getCurrentTabId(webActivity) == ((TabRecord) arrayList.get(0)).tabId) {
            webActivity.tabAdapter.selectedIndex = -1;
        }
        // This runs on every click, whether or not the selection was cleared above.
        webActivity.presenterHolder.getPresenter().onMediaVolume(tabGroup.id);
    }
}
