/*
 * Shares one downloaded video from the more-options sheet. It builds a content URI for the
 * captured file path, hands the list to MediaUtils.shareMultiple, tells the lock manager to skip
 * its next lock, and then closes the sheet.
 */
package app.browser;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.lock.AppLockManager;
import app.media.MediaUtils;
import app.util2.ScreenUtils;

public final class ShareFileClickListener2 implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment fragment;
    public final String videoFilePath;
    public final View sourceView;

    public ShareFileClickListener2(DownloadedListFragment.MoreFragment moreFragment, String str, View view) {
        this.fragment = moreFragment;
        this.videoFilePath = str;
        this.sourceView = view;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        // When taskData is null the share still runs, with an empty list; the path itself is never
        // checked.
        if (this.fragment.taskData != null) {
            // The URI is built with the context of the view the listener was created for, not the
            // clicked view.
            arrayList.add(ScreenUtils.getUriForFile(this.sourceView.getContext(), new File(this.videoFilePath)));
        }
        MediaUtils.shareMultiple(this.fragment.getContext(), arrayList);
        // Called with the fragment's context, just after the share is started.
        AppLockManager.getInstance().skipNextLock(this.fragment.getContext());
        // Dismissing comes last, because the calls above still read the fragment's context.
        this.fragment.dismiss();
    }
}
