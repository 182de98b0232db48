/*
 * Keeps the image select bar's all-checkboxes in step with the image adapter's selection, after
 * first asking the fragment to refresh its select bars. SelectionChangeListener reaches it through
 * the adapter's detectResult field each time it flips an item.
 */
package app.ui.dialog;

import java.util.ArrayList;

import app.ui2.DownloadImageAdapter;

public final class AlbumSelectionUpdater {
    public final ImageVideoSelectDialogFragment fragment;

    public AlbumSelectionUpdater(ImageVideoSelectDialogFragment imageVideoSelectDialogFragment) {
        this.fragment = imageVideoSelectDialogFragment;
    }

    public final void updateSelectAllState() {
        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = this.fragment;
        imageVideoSelectDialogFragment.refreshSelectBars();
        if (imageVideoSelectDialogFragment.imageSelectBar != null) {
            DownloadImageAdapter imageAdapter = imageVideoSelectDialogFragment.imageAdapter;
            int i = 0;
            ArrayList selectedItems = imageAdapter.getSelectedItems();
            int size = selectedItems == null ? 0 : selectedItems.size();
            // A null selection counts as 0. For example, 3 selected of 5 items unchecks the boxes
            // and returns. When the counts are equal, the boxes are checked only if the selection
            // size also equals items.size(). If items is null, nothing changes.
            if (size < imageAdapter.getItemCount()) {
                imageVideoSelectDialogFragment.imageSelectBar.setAllCheckBoxStates(false);
                return;
            }
            DownloadImageAdapter imageAdapter2 = imageVideoSelectDialogFragment.imageAdapter;
            if (imageAdapter2.items != null) {
                ArrayList selectedItems2 = imageAdapter2.getSelectedItems();
                if (selectedItems2 != null) {
                    i = selectedItems2.size();
                }
                if (i == imageAdapter2.items.size()) {
                    imageVideoSelectDialogFragment.imageSelectBar.setAllCheckBoxStates(true);
                }
            }
        }
    }
}
