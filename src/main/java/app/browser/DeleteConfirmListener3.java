/*
 * Handles a button of WebBrowserFragment2.DeleteBookmarkDialog. It passes the item ID captured at
 * construction to the parent fragment's presenter through onShareSent.
 */
package app.browser;

import android.content.DialogInterface;

import app.download.view.ShareDialogView;
import app.module.Logger;

public final class DeleteConfirmListener3 implements DialogInterface.OnClickListener {

    public final WebBrowserFragment2.DeleteBookmarkDialog dialog;
    public final long itemId;

    public DeleteConfirmListener3(WebBrowserFragment2.DeleteBookmarkDialog deleteBookmarkDialog, long itemId) {
        this.dialog = deleteBookmarkDialog;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The parent is cast without a type check. A dialog hosted by any other fragment throws
        // ClassCastException. A dialog with no parent fragment gets null and does nothing.
        WebBrowserFragment2 mWebBrowserFragment = (WebBrowserFragment2) this.dialog.getParentFragment();
        if (mWebBrowserFragment != null) {
            Logger log = WebBrowserFragment2.LOG;
            mWebBrowserFragment.presenterHolder.getPresenter().onShareSent(this.itemId);
        }
    }
}
