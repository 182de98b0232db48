package app.ui.dialog;

import com.ironsource.uk_2;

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
        // With existing albums, the new name goes to a background task. With none, the result is
        // returned at once with id 0 and the sheet closes.
        AlbumSelectDialog albumSelectDialog = this.holder.owner;
        if (albumSelectDialog.albums != null && albumSelectDialog.albums.size() > 0) {
            uk_2 task = new uk_2(3, albumSelectDialog, str);
            AppExecutors.BACKGROUND.execute(task);
        } else {
            albumSelectDialog.defaultAlbumName = str;
            albumSelectDialog.adapter.albumName = str;
            albumSelectDialog.returnResult(0L, str);
            albumSelectDialog.dismiss();
        }
        // Dismissed in both branches, allowing state loss so it cannot throw after state has been
        // saved.
        this.dialog.dismissAllowingStateLoss();
    }
}
