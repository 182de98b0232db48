/*
 * Applies range changes reported by ItemTouchListener to the image adapter, and lets the bottom
 * sheet be dragged again when selection ends. A change marks every item from start to end,
 * inclusive, as selected or unselected. It refreshes each row with the adapter's change payload
 * and, per item, asks AlbumSelectionUpdater to resync the all-checkboxes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import app.album.AlbumItem;
import app.selection.ItemTouchListener;
import app.ui2.DownloadImageAdapter;
import social.media.downloader.video.picture.saver.R;

public final class SelectionChangeListener implements ItemTouchListener.SelectListener {
    public final ImageVideoSelectDialogFragment dialog;

    public SelectionChangeListener(ImageVideoSelectDialogFragment imageVideoSelectDialogFragment) {
        this.dialog = imageVideoSelectDialogFragment;
    }

    @Override
    public final void onSelectChange(int i, int i2, boolean z) {
        ImageVideoSelectDialogFragment.LOG.debug("<<>> onSelectChange, start: " + i + ", end: " + i2 + ", selected:" + z);
        if (z) {
            DownloadImageAdapter imageAdapter = this.dialog.imageAdapter;
            imageAdapter.getClass();
            // -1 for either bound means no range, and nothing changes. Start 2 and end 4 marks
            // items 2, 3 and 4. Indices past the end are skipped, so start 3 and end 9 on 5 items
            // only touches 3 and 4.
            if (i == -1 || i2 == -1) {
                return;
            }
            for (int i3 = i; i3 <= i2; i3++) {
                List<AlbumItem> list = imageAdapter.items;
                if (list != null && i3 < list.size()) {
                    imageAdapter.items.get(i3).selected = true;
                    imageAdapter.notifyItemChanged(i3, DownloadImageAdapter.changePayload);
                    // The all-checkbox resync runs once per changed item, not once per range, so a
                    // range of n items triggers it n times.
                    AlbumSelectionUpdater albumSelectionUpdater = imageAdapter.detectResult;
                    if (albumSelectionUpdater != null) {
                        albumSelectionUpdater.updateSelectAllState();
                    }
                }
            }
            return;
        }
        DownloadImageAdapter imageAdapter2 = this.dialog.imageAdapter;
        imageAdapter2.getClass();
        if (i == -1 || i2 == -1) {
            return;
        }
        // Same walk as above, clearing the flag instead of setting it, with the same bounds and
        // per-item resync.
        for (int i4 = i; i4 <= i2; i4++) {
            List<AlbumItem> list2 = imageAdapter2.items;
            if (list2 != null && i4 < list2.size()) {
                imageAdapter2.items.get(i4).selected = false;
                imageAdapter2.notifyItemChanged(i4, DownloadImageAdapter.changePayload);
                AlbumSelectionUpdater albumSelectionUpdater2 = imageAdapter2.detectResult;
                if (albumSelectionUpdater2 != null) {
                    albumSelectionUpdater2.updateSelectAllState();
                }
            }
        }
    }

    @Override
    public final void onSelectEnd() {
        BottomSheetBehavior<FrameLayout> behavior;
        // The sheet frame is found through the Material design_bottom_sheet id. If the dialog or
        // that frame is missing, dragging is left as it is.
        Dialog dialog = this.dialog.getDialog();

        if (dialog != null) {
            FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            if (frameLayout != null) {
                behavior = BottomSheetBehavior.from(frameLayout);
            } else {
                return;
            }
        } else {
            return;
        }
        // Lets the user drag the sheet again once selection has ended.
        behavior.setDraggable(true);
    }
}
