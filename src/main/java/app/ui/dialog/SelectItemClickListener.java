/*
 * Click listener shared by two screens and chosen by the action code. Action 0 asks the parent
 * WebBrowserFragment2 of an OpenUrlConfirmDialogFragment to open the URL held in data, then
 * dismisses the dialog. Any other code seeks the player to a bookmark's markPosition through the
 * popup's callback.
 */
package app.ui.dialog;

import android.view.View;

import app.browser.WebBrowserFragment2;
import app.module.Logger;
import app.player.model.Bookmark;
import app.video.ProgressListener;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

import java.io.Serializable;

public final class SelectItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Serializable data;

    public SelectItemClickListener(Object obj, Serializable serializable, int actionType) {
        this.action = actionType;
        this.target = obj;
        this.data = serializable;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0:
                OpenUrlConfirmDialogFragment openUrlConfirmDialogFragment = (OpenUrlConfirmDialogFragment) target;
                String str = (String) data;
                Logger logger = OpenUrlConfirmDialogFragment.logger;
                // A parent of any other type makes the cast throw ClassCastException; with no
                // parent the URL is not opened, but the dialog is still dismissed.
                if (openUrlConfirmDialogFragment.getParentFragment() != null) {
                    ((WebBrowserFragment2) openUrlConfirmDialogFragment.getParentFragment()).openUrlInParent(str, true);
                }
                openUrlConfirmDialogFragment.dismissAllowingStateLoss();
                return;
            default:
                BookmarkPopupView.BookmarkAdapter.BookmarkViewHolder bookmarkViewHolder = (BookmarkPopupView.BookmarkAdapter.BookmarkViewHolder) target;
                Bookmark bookmark = (Bookmark) data;
                BookmarkPopupView popupView = bookmarkViewHolder.adapter.popupView;
                BookmarkPopupView.BookmarkSheetCallback callback = popupView.callback;
                // With no callback set the click is ignored, and a set callback must also
                // implement ProgressListener.
                if (callback != null) {
                    long position = bookmark.markPosition;
                    ((ProgressListener) callback).onTimeChanged(position);
                    return;
                }
                return;
        }
    }
}
