/*
 * Checks the filter entry for the given tab count on the view, then logs an enter_tab_page
 * analytics event. The event's tabCount value is the count as a string, so 3 is sent as "3".
 */
package app.download.task;

import analytics.Analytics;
import app.download.view.FilterView;

import java.util.HashMap;

public final class EnterTabPageRunnable implements Runnable {
    public final FilterView view;

    public final int tabCount;

    public EnterTabPageRunnable(FilterView filterView, int tabCount) {
        this.view = filterView;
        this.tabCount = tabCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int count = this.tabCount;
        this.view.setFilterChecked(count, true);
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        // The count is converted with String.valueOf, so the map holds a String rather than an
        // Integer.
        map.put("tabCount", String.valueOf(count));
        analytics.logEvent("enter_tab_page", map);
    }
}
