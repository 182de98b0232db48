/*
 * Opens a rename dialog for one list item when clicked. The dialog gets the item's local path and
 * its list position as arguments. Its result is wired back to the selection holder through an
 * IndexedCallback with index 2.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import app.dispatch2.IndexedCallback;

import app.download.task2.TaskInfo;

import app.ui.dialog.AlbumSelectionHolder;
import app.ui.dialog.ItemRenameDialog;

public final class RenameClickListener implements View.OnClickListener {
    public final VideoSelectAdapter.ItemAdapter host;
    public final TaskInfo tabItem;

    public final int position;

    public RenameClickListener(VideoSelectAdapter.ItemAdapter host, int position, TaskInfo tabItem) {
        this.host = host;
        this.position = position;
        this.tabItem = tabItem;
    }

    @Override
    public final void onClick(View view) {
        DownloadSelectionHelper helper = host.selectionHelper;
        // Both the helper and its selection holder must be present, or the click is ignored.
        if (helper != null) {
            String localPath = tabItem.localPath;
            AlbumSelectionHolder holder = helper.adapter.selectionHolder;
            if (holder != null) {
                Bundle bundle = new Bundle();
                bundle.putString("args_key_name", localPath);
                // The position is bundled with the dialog so its result can be matched to the same
                // row through the callback.
                bundle.putInt("args_key_position", position);
                ItemRenameDialog dialog = new ItemRenameDialog();
                dialog.setArguments(bundle);
                dialog.callback = new IndexedCallback(holder, 2);
                // The dialog is shown on the holder's fragment under a fixed tag.
                dialog.showSafely(holder.fragment, "RenameDialogFragment");
            }
        }
    }
}
