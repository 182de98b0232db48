/*
 * Runs one of two deferred actions, chosen by an integer kind, with two untyped arguments that are
 * cast to match that kind. For kind 1 the pair is an album selection dialog and a typed album
 * name: the name is checked, and if it is new the album is created, with each outcome posted back
 * to the UI thread. For kind 2 the pair is a presenter and downloaded-task data, and a share
 * request goes to the presenter's view. Any other kind does nothing.
 */
package ads;

import android.text.TextUtils;

import com.applovin.impl.ab_2;
import com.applovin.impl.bb_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.browser.TaskRunnable;

import app.controller.AlbumController;

import app.download.view.CompletedTaskView;

import app.module.AppContext;

import app.ui.dialog.AlbumSelectDialog;

import app.util2.FileUtils2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1: {
                AlbumSelectDialog dialog = (AlbumSelectDialog) first;
                String name = (String) second;
                AlbumController albumController = AlbumController.getInstance(dialog.getContext());
                // The name is trimmed before it is normalized, so input made only of spaces
                // becomes empty and takes the empty-name branch.
                name = FileUtils2.normalizeName(name.trim());
                if (TextUtils.isEmpty(name)) {
                    // Empty, duplicate and created outcomes each post a different runnable to the
                    // UI thread, so this method never touches the dialog's views directly.
                    AppContext.runOnUiThread(new TaskRunnable(dialog, 1));
                } else if (albumController.albumExists(name)) {
                    AppContext.runOnUiThread(new ab_2(dialog, 3));
                } else {
                    // The long id returned by insertAlbum is narrowed to int for the lookup, and
                    // nothing is posted if the lookup yields null.
                    AlbumWithCoverTask info = albumController.getAlbumWithCoverTask((int) albumController.insertAlbum(name, dialog.isLocked));
                    if (info != null) {
                        AppContext.runOnUiThread(new bb_2(1, dialog, info));
                    }
                }
                break;
            }
            case 2:
                DownloadTaskPhotoViewPresenter presenter = (DownloadTaskPhotoViewPresenter) first;
                DownloadedTaskData data = (DownloadedTaskData) second;
                CompletedTaskView task = (CompletedTaskView) presenter.view;
                // A detached presenter has a null view, and then the share request is dropped.
                if (task != null) {
                    task.onCompletedItemShare(data);
                }
                break;
        }

    }
}
