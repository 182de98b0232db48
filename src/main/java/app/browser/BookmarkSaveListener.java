/*
 * Reads the name and URL fields of the edit fragment. When both are non-empty, it passes them with
 * the bookmark id to the parent fragment manager under the "edit" result key and closes the
 * fragment. Otherwise it shows a short toast and leaves the fragment open.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;

import social.media.downloader.video.picture.saver.R;

public final class BookmarkSaveListener implements TitleBar.ButtonClickListener {
    public BookmarkSaveListener(BookmarkEditFragment bookmarkEditFragment, Context context) {
        this.holder = bookmarkEditFragment;
        this.context = context;
    }

    public final BookmarkEditFragment holder;
    public final Context context;

    @Override
    public final void onButtonClick(View view) {
        BookmarkEditFragment fragment = this.holder;
        String name = fragment.nameEdit.getText().toString();
        String url = fragment.urlEdit.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so a name or URL made only of
        // spaces still passes and is saved.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            Bundle args = new Bundle();
            args.putLong("bookmark_id", fragment.bookmarkId);
            args.putString("name", name);
            args.putString("url", url);
            fragment.getParentFragmentManager().setFragmentResult("edit", args);
            fragment.closeFragment();
            return;
        }
        String err = fragment.getString(R.string.toast_forbid_empty);
        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
    }
}
