package app.ui.listener;

import android.view.View;

import app.browser.BookmarkEditFragment;

/** Kind 1: the bookmark editor's back button closes the editor without saving. */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((BookmarkEditFragment) target).closeFragment();
    }
}
