/*
 * Shares a downloaded file to the first package in AppConfig.sharePackages and then dismisses the
 * more-options fragment. The file's URI is added only when the fragment has task data; without
 * task data, an empty list is passed to the share call. Before dismissing, it asks AppLockManager
 * to skip the next lock for the fragment's context.
 */
package app.browser;

import android.content.Context;
import android.view.View;

import app.config.AppConfig;
import app.lock.AppLockManager;
import app.media.MediaUtils;
import app.util2.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

public final class ShareClickListener implements View.OnClickListener {

    public final DownloadedListFragment.MoreFragment holder;

    public final String path;

    public final View view;

    public ShareClickListener(DownloadedListFragment.MoreFragment moreFragment, String str, View view) {
        this.holder = moreFragment;
        this.path = str;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        ArrayList uris = new ArrayList();
        DownloadedListFragment.MoreFragment fragment = this.holder;
        if (fragment.taskData != null) {
            File file = new File(this.path);
            uris.add(ScreenUtils.getUri(this.view.getContext(), file));
        }
        Context context = fragment.getContext();
        MediaUtils.shareToPackage(context, AppConfig.sharePackages[0], uris);

        AppLockManager appLockManager = AppLockManager.getInstance();
        Context lockContext = fragment.getContext();
        appLockManager.skipNextLock(lockContext);
        fragment.dismiss();
    }
}
