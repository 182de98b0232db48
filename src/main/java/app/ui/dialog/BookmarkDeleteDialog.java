/*
 * Builds a delete confirmation titled with the bookmark name. Its highlighted Delete button calls
 * the subclass's deleteBookmark with the id and URL taken from the arguments, and Cancel has no
 * listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import social.media.downloader.video.picture.saver.R;

public abstract class BookmarkDeleteDialog extends ActivityAwareDialog {
    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires an arguments bundle, since getArguments() is used without a null check. A
        // missing id reads as 0, and a missing name or URL reads as null.
        long bookmarkId = getArguments().getLong("BOOKMARK_ID");
        String bookmarkName = getArguments().getString("BOOKMARK_NAME");
        String bookmarkUrl = getArguments().getString("BOOKMARK_URL");
        ActivityAwareDialog.Builder dialogBuilder = new ActivityAwareDialog.Builder(getActivity());
        dialogBuilder.title = bookmarkName;
        dialogBuilder.setMessage(R.string.delete_the_favorite);
        dialogBuilder.highlightPositiveButton = true;
        dialogBuilder.setPositiveButton(R.string.delete, new BookmarkDeleteClickListener(this, bookmarkId, bookmarkUrl));
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        return dialogBuilder.create();
    }

    public abstract void deleteBookmark(long bookmarkId, String bookmarkUrl);
}
