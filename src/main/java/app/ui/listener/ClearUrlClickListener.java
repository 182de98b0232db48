/*
 * Empties the bookmark editor's url field on click. The target is cast to BookmarkEditFragment on
 * every click, whatever the kind, so another target type throws.
 */
package app.ui.listener;

import android.view.View;

import app.browser.BookmarkEditFragment;

/** Kind 1: empties the bookmark editor's url field. */
public final class ClearUrlClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClearUrlClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((BookmarkEditFragment) target).urlEdit.setText("");
    }
}
