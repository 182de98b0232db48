/*
 * Opens RenameFileDialogFragment for AlbumActivity's album when the title bar button is clicked.
 * It passes the album name and a RenameFileCallback bound to the activity.
 */
package app.listener;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AlbumActivity;

import app.ui.dialog.RenameFileDialogFragment;

/**
 * Shows RenameFileDialogFragment when the album title bar button is clicked.
 */
public final class RenameFileListener implements TitleBar.ButtonClickListener {

    private final AlbumActivity activity;

    public RenameFileListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        // A new dialog is built on every click.
        RenameFileDialogFragment dialogFragment =
                RenameFileDialogFragment.newInstance(
                        this.activity.albumName,
                        new RenameFileCallback(this.activity));
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The dialog is added through a transaction under a tag. commit() throws
        // IllegalStateException if the activity has already saved its state.
        transaction.add(dialogFragment, "RenameFileDialogFragment");
        transaction.commit();
    }
}
