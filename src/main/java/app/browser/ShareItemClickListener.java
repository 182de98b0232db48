/*
 * Shares the captured video file from the more-options sheet with any app. It wraps the file in a
 * content URI, opens the multi-item share, asks the lock manager to skip the next lock and
 * dismisses the sheet.
 */
package app.browser;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.lock.AppLockManager;
import app.media.MediaUtils;
import app.util2.ScreenUtils;

public final class ShareItemClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment fragment;
    public final String videoFilePath;
    public final View sourceView;

    public ShareItemClickListener(DownloadedListFragment.MoreFragment moreFragment, String str, View view) {
        this.fragment = moreFragment;
        this.videoFilePath = str;
        this.sourceView = view;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        // A null taskData still opens the share, with an empty list.
        if (this.fragment.taskData != null) {
            // The File is built from the stored path, and the URI uses the stored source view's
            // context.
            arrayList.add(ScreenUtils.getUriForFile(this.sourceView.getContext(), new File(this.videoFilePath)));
        }
        MediaUtils.shareMultiple(this.fragment.getContext(), arrayList);
        // Runs after the share call and before dismiss, while getContext still returns the sheet's
        // context.
        AppLockManager.getInstance().skipNextLock(this.fragment.getContext());
        // Closes the sheet only after both calls have used its context.
        this.fragment.dismiss();
    }
}
