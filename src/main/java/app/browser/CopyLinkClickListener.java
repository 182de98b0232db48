/*
 * Click handler in the downloaded-item "more" dialog. It copies the task's title to the system
 * clipboard under the label "label", shows a short copy-success toast and dismisses the dialog.
 */
package app.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import social.media.downloader.video.picture.saver.R;

public final class CopyLinkClickListener implements View.OnClickListener {
    public final Context context;
    public final DownloadedListFragment.MoreFragment dialog;

    public CopyLinkClickListener(DownloadedListFragment.MoreFragment moreFragment, Context context2) {
        this.dialog = moreFragment;
        this.context = context2;
    }

    @Override
    public void onClick(View view) {
        DownloadedListFragment.MoreFragment moreFragment = this.dialog;
        // The copied text is taskData.title, not another field of the task.
        ClipData newPlainText = ClipData.newPlainText("label", moreFragment.taskData.title);
        ((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(newPlainText);
        // The toast uses the dialog's context, while the clipboard service comes from the context
        // passed in at construction.
        Toast.makeText(moreFragment.requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        moreFragment.dismiss();
    }
}
