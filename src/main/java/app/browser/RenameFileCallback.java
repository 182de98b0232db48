/*
 * Callback for the album rename dialog. A confirmed name sends the album id and the new name to
 * the album list's presenter. On either outcome the dialog is closed by looking it up by tag in
 * the fragment's child fragment manager.
 */
package app.browser;

import app.ui.dialog.RenameFileDialogFragment;
import app.module.Logger;

public final class RenameFileCallback implements RenameFileDialogFragment.Callback {
    public final DownloadedAlbumListFragment owner;
    public final long albumId;

    public RenameFileCallback(DownloadedAlbumListFragment fragment, long id) {
        this.owner = fragment;
        this.albumId = id;
    }

    @Override
    public final void onRenamed(String newName) {
        Logger logger = DownloadedAlbumListFragment.LOG;
        DownloadedAlbumListFragment fragment = this.owner;
        fragment.presenterHolder.getPresenter().onAlbumNamed(this.albumId, newName);
        RenameFileDialogFragment renameFileDialogFragment = (RenameFileDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        // If no dialog is found under the tag, the dismiss is skipped.
        if (renameFileDialogFragment != null) {
            renameFileDialogFragment.dismiss();
        }
    }

    @Override
    public final void onCancelled() {
        Logger logger = DownloadedAlbumListFragment.LOG;
        RenameFileDialogFragment renameFileDialogFragment = (RenameFileDialogFragment) this.owner.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        // Same tag lookup as in onRenamed; on cancel the presenter is not called.
        if (renameFileDialogFragment != null) {
            renameFileDialogFragment.dismiss();
        }
    }
}
