/*
 * Handles a long press on an album tile. When the adapter has a selection updater, it locks the
 * bottom-sheet dialog against dragging and posts a SelectStateRunnable for this item and position.
 * It always consumes the long press.
 */
package app.ui2;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.album.AlbumItem;
import app.ui.dialog.AlbumSelectionUpdater;
import app.ui.dialog.SelectStateRunnable;

import social.media.downloader.video.picture.saver.R;

public final class AlbumLongPressHandler implements View.OnLongClickListener {
    public final AlbumItem item;
    public final int position;
    public final DownloadImageAdapter owner;

    public AlbumLongPressHandler(DownloadImageAdapter adapter, AlbumItem aItem, int aPos) {
        this.item = aItem;
        this.position = aPos;
        this.owner = adapter;
    }


    @Override
    public boolean onLongClick(View v) {
        final AlbumSelectionUpdater listener = this.owner.detectResult;
        // With no updater attached, nothing changes, but the press is still consumed. Otherwise
        // the dialog's sheet, if present, stops dragging, and the selection change is posted on
        // this thread's Handler so it runs after the callback returns.
        if (listener != null) {
            Dialog dialog = listener.fragment.getDialog();
            if (dialog != null) {
                FrameLayout bottomSheetView = dialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheetView != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
                    // Without this lock, finger movement after the long press could drag the sheet
                    // instead of reaching the item list.
                    behavior.setDraggable(false);
                }
            }

            (new Handler()).post(new SelectStateRunnable(listener, this.position, this.item));
        }

        // Returning true consumes the gesture, so no click follows the long press.
        return true;
    }
}
