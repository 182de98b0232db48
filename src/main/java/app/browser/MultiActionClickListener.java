/*
 * Click handler with four actions chosen at construction. Type 0 removes the selected downloaded
 * items and leaves edit mode. Type 1 dismisses the navigation dialog when it is hosted by the main
 * activity. Type 2 calls showAdThenClose on the cast image activity. Any other value moves the
 * subtitle file browser up one folder.
 */
package app.browser;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;
import com.drasavik.main.ui.activity.MainActivity;

import app.ui.dialog.TryDownloadNavigationDialogFragment;
import app.module.Logger;

import java.io.File;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        File parentFile;
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) obj;
                Logger logger = DownloadedListFragment.LOG;
                // The selected ids go to the presenter, which carries out the removal, and only
                // then does edit mode end.
                downloadedListFragment.presenterHolder.getPresenter().onBatchRemoved(downloadedListFragment.adapter.getSelectedIds());
                downloadedListFragment.updateEditMode(false);
                return;
            case 1:
                TryDownloadNavigationDialogFragment tryDownloadNavigationDialogFragment = (TryDownloadNavigationDialogFragment) obj;
                // In any other host activity the click is ignored and the dialog stays open.
                if (tryDownloadNavigationDialogFragment.getActivity() instanceof MainActivity) {
                    tryDownloadNavigationDialogFragment.dismiss();
                    return;
                }
                return;
            case 2:
                CastImageActivity castImageActivity = (CastImageActivity) obj;
                castImageActivity.showAdThenClose();
                return;
            default:
                // Navigate the file browser to the parent folder
                SubtitleFileBrowserSheetView browserView = (SubtitleFileBrowserSheetView) obj;
                File file = browserView.currentDirectory;
                // The browser stays put when there is no current folder, when the folder has no
                // parent, or when the parent no longer exists. Otherwise, for example,
                // /storage/emulated/0/Movies moves to /storage/emulated/0.
                if (file == null || (parentFile = file.getParentFile()) == null || !parentFile.exists()) {
                    return;
                }
                browserView.browseDirectory(parentFile);
                return;
        }
    }
}
