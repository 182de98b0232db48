/*
 * Turns one click into one of three unrelated actions, picked by the kind number fixed at
 * construction. The target object is cast to the type that kind needs on every click, so a kind
 * paired with the wrong target throws ClassCastException only when the view is clicked. Kind 0
 * marks one selected bookmark as a favorite through the activity's presenter. Kind 1 moves the
 * pager to page 3. Kind 2 opens a rename dialog for a downloaded file and closes the more menu.
 */
package app.listener;

import android.view.View;

import nativead.SelectableNativeAdAdapter;
import analytics.Analytics;
import app.browser.DownloadedListFragment;
import app.browser.RenameCallback;
import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.BookmarksActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity.PageChangeListener;

import java.util.ArrayList;

/**
 * kind 0 expects BookmarksActivity, 1 PageChangeListener and 2 DownloadedListFragment.MoreFragment.
 */
public final class BookmarksClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public BookmarksClickListener(Object obj, int value) {
        this.kind = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int ordinal = this.kind;
        Object obj = this.target;
        switch (ordinal) {
            case 0:
                BookmarksActivity bookmarksActivity = (BookmarksActivity) obj;
                SelectableNativeAdAdapter selectableNativeAdAdapter = bookmarksActivity.bookmarksAdapter;
                selectableNativeAdAdapter.getClass();
                // The copy holds the selected bookmark ids, each read as a Long. Only when exactly
                // one is selected is it handed to the presenter. With none, or with two or more,
                // the click does nothing.
                ArrayList list = new ArrayList(selectableNativeAdAdapter.selectedItems);
                if (list.size() == 1) {
                    long longValue = ((Long) list.get(0)).longValue();
                    bookmarksActivity.presenterHolder.getPresenter().onFavoriteAdded(longValue);
                    return;
                }
                return;
            case 1:
                ((PageChangeListener) obj).outer.viewPager.setCurrentItem(3);
                return;
            case 2:
                DownloadedListFragment.MoreFragment moreFragment = (DownloadedListFragment.MoreFragment) obj;
                Analytics.getInstance().sendEvent("click_rename_downloaded_files", null);
                DownloadedListFragment parentFragment = (DownloadedListFragment) moreFragment.getParentFragment();
                if (parentFragment != null) {
                    DownloadedTaskData downloadedTaskData = moreFragment.taskData;
                    Logger logger = DownloadedListFragment.LOG;
                    // Edit mode is turned off before the rename dialog is shown. The dialog's
                    // callback gets both the list fragment and the task data.
                    parentFragment.setEditMode(false);
                    RenameFileDialogFragment newInstance = RenameFileDialogFragment.newInstance(downloadedTaskData.getFileName(), new RenameCallback(parentFragment, downloadedTaskData));
                    parentFragment.showDialog(newInstance, "RenameFileDialogFragment");
                }
                // Runs whether or not a parent fragment was found, so this branch always closes
                // the menu.
                moreFragment.dismiss();
                return;
            default:
                return;
        }
    }
}
