package app.listener;

import com.drasavik.main.ui.activity.BookmarksActivity;
import nativead.SelectableNativeAdAdapter;
import app.module.Logger;

/**
 * Selection changes of the bookmarks list; target is the BookmarksActivity. (Its consent role is
 * BaseAppOpenLandingActivity.UmpCompleteCallback; its GAM native-ad role had no caller and went.)
 */
public final class NativeAdCallbacks implements SelectableNativeAdAdapter.SelectionListener {
    public final Object target;

    public NativeAdCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onSelectionChanged() {
        BookmarksActivity bookmarksActivity = (BookmarksActivity) this.target;
        Logger logger = BookmarksActivity.LOG;
        // The edit bar is refreshed only in edit mode. The bottom bar reacts only in select mode.
        if (bookmarksActivity.isEditMode) {
            bookmarksActivity.editModeBar.updateSelectedCount(bookmarksActivity.bookmarksAdapter.getContentCount(), bookmarksActivity, bookmarksActivity.bookmarksAdapter.getSelectedCount());
        }
        int selectedCount = bookmarksActivity.bookmarksAdapter.getSelectedCount();
        if (bookmarksActivity.bookmarksAdapter.selectionMode) {
            // Visibility 4 is INVISIBLE, 0 is VISIBLE and 8 is GONE. The edit button shows only
            // when exactly one item is selected.
            if (selectedCount == 0) {
                bookmarksActivity.bottomBar.setVisibility(4);
            }
            else {
                bookmarksActivity.bottomBar.setVisibility(0);
                if (selectedCount == 1) {
                    bookmarksActivity.editButton.setVisibility(0);
                }
                else {
                    bookmarksActivity.editButton.setVisibility(8);
                }
            }
        }
    }
}
