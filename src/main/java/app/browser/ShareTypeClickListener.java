/*
 * Shares the captured video file straight to the app in the first entry of
 * AppConfig.sharePackages, rather than to any app. As with the other share options, it then asks
 * the lock manager to skip the next lock and dismisses the sheet.
 */
package app.browser;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.config.AppConfig;
import app.lock.AppLockManager;
import app.media.MediaUtils;
import app.util2.ScreenUtils;

public final class ShareTypeClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment fragment;
    public final String videoFilePath;
    public final View sourceView;

    public ShareTypeClickListener(DownloadedListFragment.MoreFragment moreFragment, String str, View view) {
        this.fragment = moreFragment;
        this.videoFilePath = str;
        this.sourceView = view;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        // A null taskData sends an empty list.
        if (this.fragment.taskData != null) {
            // The URI is built from the stored path with the stored source view's context.
            arrayList.add(ScreenUtils.getUriForFile(this.sourceView.getContext(), new File(this.videoFilePath)));
        }
        // Index 0 must exist, because an empty sharePackages array throws
        // ArrayIndexOutOfBoundsException here.
        MediaUtils.shareToPackage(this.fragment.getContext(), AppConfig.sharePackages[0], arrayList);
        AppLockManager.getInstance().skipNextLock(this.fragment.getContext());
        // Dismissed last, because the calls above still need the fragment's context.
        this.fragment.dismiss();
    }
}
