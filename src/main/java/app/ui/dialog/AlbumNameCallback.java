/*
 * Takes the name entered in a rename dialog and uses it as the album to create in the owning album
 * picker. When the picker already lists albums, the name is first checked against stored albums on
 * a background executor, and the outcome is applied on the UI thread. When no albums are listed,
 * the name is accepted at once. Either way the rename dialog closes right away, before any
 * background check finishes.
 */
package app.ui.dialog;

import com.applovin.impl.ab_2;

import app.controller.AlbumController;
import app.module.AppContext;
import app.module.AppExecutors;

public final class AlbumNameCallback implements ItemRenameDialog.ItemRenameCallback {
    public final ItemRenameDialog dialog;
    public final FragmentHolder holder;

    public AlbumNameCallback(FragmentHolder fragmentHolder, ItemRenameDialog itemRenameDialog) {
        this.holder = fragmentHolder;
        this.dialog = itemRenameDialog;
    }

    @Override
    public final void onRenamed(int i, String str) {
        AlbumSelectDialog albumSelectDialog = this.holder.owner;
        // The lookup runs only when the list is non-null and non-empty. A null or empty list skips
        // it and goes straight to the same four steps used when no match is found.
        if (albumSelectDialog.albums != null && albumSelectDialog.albums.size() > 0) {
            // A name an album already has is refused as on "Create"; any other is returned as
            // the album to create.
            AppExecutors.BACKGROUND.execute(() -> {
                boolean exists = AlbumController.getInstance(albumSelectDialog.getContext()).albumExists(str);
                AppContext.runOnUiThread(() -> {
                    if (exists) {
                        new ab_2(albumSelectDialog, 3).run();
                    } else {
                        // The name is set on both the picker and its adapter before the result is
                        // posted, and the picker is dismissed after that.
                        albumSelectDialog.defaultAlbumName = str;
                        albumSelectDialog.adapter.albumName = str;
                        albumSelectDialog.returnResult(0L, str);
                        albumSelectDialog.dismiss();
                    }
                });
            });
        } else {
            albumSelectDialog.defaultAlbumName = str;
            albumSelectDialog.adapter.albumName = str;
            albumSelectDialog.returnResult(0L, str);
            albumSelectDialog.dismiss();
        }
        // This runs as soon as the background task is queued, so the rename dialog is gone before
        // the check reports back. dismissAllowingStateLoss also closes it after the host's state
        // has been saved, where a plain dismiss would throw.
        this.dialog.dismissAllowingStateLoss();
    }
}
