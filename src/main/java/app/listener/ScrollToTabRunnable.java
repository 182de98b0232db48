package app.listener;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import java.util.List;

/** Scrolls the tab list to the selected tab, if one is selected and still listed. */
public final class ScrollToTabRunnable implements Runnable {
    public final WebBrowserManageTabActivity activity;
    public final int selectedIndex;
    public final List tabs;

    public ScrollToTabRunnable(WebBrowserManageTabActivity activity, int selectedIndex, List tabs) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.tabs = tabs;
    }

    @Override
    public final void run() {
        if (selectedIndex >= 0 && selectedIndex < tabs.size() && !activity.isFinishing()) {
            activity.tabsRecyclerView.scrollToPosition(selectedIndex);
        }
    }
}
