/*
 * Runs one of two click actions picked by the integer given at construction, and casts the stored
 * target to the type that action needs. Type 0 treats the target as the downloaded list's
 * bottom-bar more sheet and opens a rename dialog for its task through whichever host holds the
 * sheet. Any other type treats the target as a cast web video activity and pauses its player
 * presenter. A target that does not match its type throws ClassCastException.
 */
package app.browser;

import android.view.View;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.listener.RenameResultCallback;
import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;
import media.player.PlaybackControls;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for rename, every other value for pause.
     */
    public final int type;
    public final Object target;

    public ActionClickListener4(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                DownloadedListFragment.BottomBarMoreFragment bottomBarMoreFragment = (DownloadedListFragment.BottomBarMoreFragment) target;
                DownloadedTaskData downloadedTaskData = bottomBarMoreFragment.taskData;
                // Without a context the sheet is detached, so no dialog opens and the sheet is not
                // dismissed.
                if (bottomBarMoreFragment.getContext() != null) {
                    if (bottomBarMoreFragment.getParentFragment() instanceof DownloadedListFragment) {
                        DownloadedListFragment downloadedListFragment = (DownloadedListFragment) bottomBarMoreFragment.getParentFragment();
                        Logger logger = DownloadedListFragment.LOG;
                        downloadedListFragment.setEditMode(false);
                        downloadedListFragment.showDialog(RenameFileDialogFragment.newInstance(downloadedTaskData.getFileName(), new RenameCallback(downloadedListFragment, downloadedTaskData)), "RenameFileDialogFragment");
                    }
                    // This check is independent of the parent check above, so if both match, two
                    // rename dialogs open.
                    if (bottomBarMoreFragment.getContext() instanceof DownloadTaskPhotoViewActivity) {
                        DownloadTaskPhotoViewActivity downloadTaskPhotoViewActivity = (DownloadTaskPhotoViewActivity) bottomBarMoreFragment.getContext();
                        downloadTaskPhotoViewActivity.getClass();
                        RenameFileDialogFragment.newInstance(downloadedTaskData.getFileName(), new RenameResultCallback(downloadTaskPhotoViewActivity, downloadedTaskData)).showDialog(downloadTaskPhotoViewActivity, "RenameFileDialogFragment");
                    }
                    // Dismissal follows in every attached case, even when neither host matched.
                    bottomBarMoreFragment.dismiss();
                    return;
                }
                return;
            default:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) target;
                Logger logger2 = CastWebVideoActivity.logger;
                castWebVideoActivity.presenterHolder.getPresenter().pause();
                return;
        }
    }
}
