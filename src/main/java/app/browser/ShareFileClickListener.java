/*
 * Click handler in the downloaded-item "more" dialog. It shares one file to the first installed
 * app among the first three AppConfig.sharePackages, then calls AppLockManager.disableLockOnce and
 * dismisses the dialog.
 */
package app.browser;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.config.AppConfig;
import app.lock.AppLockManager;
import app.media.MediaUtils;
import app.util2.ScreenUtils;

public final class ShareFileClickListener implements View.OnClickListener {
    public final View anchorView;
    public final DownloadedListFragment.MoreFragment dialog;
    public final String filePath;

    public ShareFileClickListener(DownloadedListFragment.MoreFragment moreFragment, String str, View view) {
        this.dialog = moreFragment;
        this.filePath = str;
        this.anchorView = view;
    }

    @Override
    public void onClick(View v) {
        ArrayList arrayList = new ArrayList();
        DownloadedListFragment.MoreFragment moreFragment = this.dialog;
        // The file Uri is added only when the dialog has task data; otherwise the share call gets
        // an empty list.
        if (moreFragment.taskData != null) {
            // The Uri comes from ScreenUtils.getUriForFile, using the anchor view's context.
            File file = new File(this.filePath);
            arrayList.add(ScreenUtils.getUriForFile(this.anchorView.getContext(), file));
        }
        // Packages are tried in the order 0, 1, 2, and only the first installed one is used. If
        // none is installed, nothing is shared, but the lock is still disabled and the dialog
        // still dismissed.
        if (ScreenUtils.isPackageInstalled(moreFragment.getContext(), AppConfig.sharePackages[0])) {
            MediaUtils.shareToPackage(moreFragment.getContext(), AppConfig.sharePackages[0], arrayList);
        } else if (ScreenUtils.isPackageInstalled(moreFragment.getContext(), AppConfig.sharePackages[1])) {
            MediaUtils.shareToPackage(moreFragment.getContext(), AppConfig.sharePackages[1], arrayList);
        } else if (ScreenUtils.isPackageInstalled(moreFragment.getContext(), AppConfig.sharePackages[2])) {
            MediaUtils.shareToPackage(moreFragment.getContext(), AppConfig.sharePackages[2], arrayList);
        }
        AppLockManager.getInstance();
        AppLockManager.disableLockOnce(moreFragment.getContext());
        moreFragment.dismiss();
    }
}
