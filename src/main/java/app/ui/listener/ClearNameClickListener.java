/*
 * Empties the bookmark editor's name field on click. The target is cast to BookmarkEditFragment on
 * every click, whatever the kind, so another target type throws.
 */
package app.ui.listener;

import android.view.View;

import app.browser.BookmarkEditFragment;

/** Kind 1: empties the bookmark editor's name field. */
public final class ClearNameClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClearNameClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((BookmarkEditFragment) target).nameEdit.setText("");
    }
}
