/*
 * Answers the rename dialog opened from an album screen. A confirmed name is passed to the
 * presenter together with the album id, and both confirm and cancel close the dialog, which is
 * found by its tag.
 */
package app.listener;

import app.ui.dialog.RenameFileDialogFragment;
import com.drasavik.main.ui.activity.AlbumActivity;

public final class RenameFileCallback implements RenameFileDialogFragment.Callback {
    public final AlbumActivity activity;

    public RenameFileCallback(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override // app.ui.dialog.RenameFileDialogFragment.Callback
    public final void onRenamed(String str) {
        AlbumActivity albumActivity = this.activity;
        // The presenter is called before the dialog is dismissed, with the album id and the
        // entered string.
        albumActivity.presenterHolder.getPresenter().onTaskFailed(albumActivity.albumId, str);
        RenameFileDialogFragment renameFileDialogFragment = (RenameFileDialogFragment) albumActivity.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        // The lookup returns null when no fragment has that tag, e.g. once it has been removed,
        // and then nothing is dismissed.
        if (renameFileDialogFragment != null) {
            renameFileDialogFragment.dismiss();
        }
    }

    @Override // app.ui.dialog.RenameFileDialogFragment.Callback
    public final void onCancelled() {
        RenameFileDialogFragment renameFileDialogFragment = (RenameFileDialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (renameFileDialogFragment != null) {
            renameFileDialogFragment.dismiss();
        }
    }
}
