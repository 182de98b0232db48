/*
 * Handles delete-style clicks for three screens, picked by kind. Kind 0 deletes bookmarks selected
 * in BookmarksActivity. Kind 1 closes the navigation screen with an OK result. Kind 2 deletes one
 * downloaded file from its more menu. Both delete paths show a DeleteTaskDialog and register a
 * fragment-result listener under "request_key_delete_download_task", so whatever follows the
 * user's answer runs in that listener, not here. The target is cast on each click, so it must
 * match the kind.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import nativead.SelectableNativeAdAdapter;
import analytics.Analytics;
import app.browser.DownloadedListFragment;
import app.dispatch.DeleteTaskResultListener;
import app.media.MediaUtils;
import app.module.Logger;
import app.ui.dialog.DeleteTaskDialog;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.BookmarksActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity.PageChangeListener;

import java.util.ArrayList;

/**
 * kind 0 expects BookmarksActivity, 1 PageChangeListener and 2 DownloadedListFragment.MoreFragment.
 */
public final class BookmarksDeleteClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public BookmarksDeleteClickListener(Object obj, int value) {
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
                ArrayList list = new ArrayList(selectableNativeAdAdapter.selectedItems);
                // With nothing selected the click shows no dialog.
                if (!list.isEmpty()) {
                    DeleteTaskDialog newInstance = DeleteTaskDialog.newInstance(bookmarksActivity);
                    bookmarksActivity.showDialogFragment(newInstance, "DeleteDownloadingTaskDialogFragment");
                    // The listener gets the copied id list, so later changes to the adapter's
                    // selection do not change which ids it holds. It is registered with the
                    // activity as lifecycle owner on the same manager that shows the dialog.
                    bookmarksActivity.getSupportFragmentManager().setFragmentResultListener("request_key_delete_download_task", bookmarksActivity, new BookmarkDeleteCallback(bookmarksActivity, list));
                    return;
                }
                return;
            case 1:
                PageChangeListener pageChangeListener = (PageChangeListener) obj;
                pageChangeListener.getClass();
                Analytics.getInstance().sendEvent("click_navigation_url", null);
                Activity activity = pageChangeListener.outer;
                // -1 is Activity.RESULT_OK. It is set before finish() so the calling screen
                // receives it.
                activity.setResult(-1);
                activity.finish();
                return;
            case 2:
                DownloadedListFragment.MoreFragment moreFragment = (DownloadedListFragment.MoreFragment) obj;
                // Without a parent fragment nothing happens, and the menu is not dismissed either.
                if (moreFragment.getParentFragment() != null) {
                    DownloadedTaskData downloadedTaskData = moreFragment.taskData;
                    DownloadedListFragment downloadedListFragment = (DownloadedListFragment) moreFragment.getParentFragment();
                    DeleteTaskResultListener deleteTaskResultListener = new DeleteTaskResultListener(moreFragment, downloadedTaskData, downloadedListFragment);
                    Logger logger = MediaUtils.LOG;
                    // The dialog needs a context. Without a fragment or a context no dialog is
                    // shown, but the menu is still dismissed below.
                    if (!(downloadedListFragment == null || downloadedListFragment.getContext() == null)) {
                        DeleteTaskDialog newInstance2 = DeleteTaskDialog.newInstance(downloadedListFragment.getContext());
                        FragmentManager childFragmentManager = downloadedListFragment.getChildFragmentManager();
                        // The dialog is added through the list fragment's child manager, the same
                        // manager the result listener is registered on, so both use one
                        // FragmentManager.
                        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        transaction.add(newInstance2, "DeleteDownloadingTaskDialogFragment");
                        transaction.commit();
                        downloadedListFragment.getChildFragmentManager().setFragmentResultListener("request_key_delete_download_task", downloadedListFragment, deleteTaskResultListener);
                    }
                    moreFragment.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
