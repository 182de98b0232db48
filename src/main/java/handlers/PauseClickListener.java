package handlers;

import android.view.View;

import app.browser.DownloadingListFragment;

/**
 * kind 1: the downloading list's bottom pause button pauses the selected tasks and leaves edit
 * mode.
 */
public final class PauseClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PauseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DownloadingListFragment fragment = (DownloadingListFragment) target;
        fragment.presenterHolder.getPresenter().pauseTasks(DeleteClickListener.selectedIds(fragment));
        fragment.setEditMode(false);
    }
}
