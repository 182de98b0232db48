/*
 * Handles a click on an album row in the album picker: it hands the row's album id and name back
 * to the owning AlbumSelectDialog, then closes that dialog.
 */
package app.ui2;

import android.view.View;

import app.ui.dialog.AlbumSelectDialog;
import app.ui.dialog.FragmentHolder;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

public final class AlbumEditClickListener implements View.OnClickListener {
    public final SelectAlbumAdapter dialog;
    public final AlbumWithCoverTask task;

    @Override
    public final void onClick(View view) {
        FragmentHolder holder = this.dialog.headerListener;
        // With no header listener the click does nothing. Dismissing with state loss allowed keeps
        // the close from throwing if the dialog's state was already saved.
        if (holder != null) {
            AlbumSelectDialog selectDialog = holder.owner;
            Album album = task.album;
            selectDialog.returnResult(album.id, album.name);
            selectDialog.dismissAllowingStateLoss();
        }

    }

    public AlbumEditClickListener(SelectAlbumAdapter dialog, AlbumWithCoverTask task) {
        this.dialog = dialog;
        this.task = task;
    }
}
