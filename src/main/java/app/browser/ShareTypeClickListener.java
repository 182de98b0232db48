package app.browser;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.config.AppConstants;
import app.lock.AppLockManager;
import app.media.ShareHelper;
import app.util.FileUriHelper;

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
        // Shares the single file at videoFilePath.
        ArrayList arrayList = new ArrayList();
        // A null fileInfo sends an empty list.
        if (this.fragment.fileInfo != null) {
            arrayList.add(FileUriHelper.getUriForFile(this.sourceView.getContext(), new File(this.videoFilePath)));
        }
        // Always targets the first package in sharePackages; an empty array would throw.
        ShareHelper.shareToPackage(this.fragment.getContext(), AppConstants.sharePackages[0], arrayList);
        AppLockManager.getInstance().skipNextLock(this.fragment.getContext());
        this.fragment.dismiss();
    }
}
