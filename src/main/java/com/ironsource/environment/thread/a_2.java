/*
 * Runs one of two jobs picked by kind, casting first and second to that job's types; kinds other
 * than 1 and 2 do nothing. Kind 2 does its checks and insert on the calling thread and moves to
 * the main thread only for the host callback and the dismissal.
 */
package com.ironsource.environment.thread;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import app.controller.AlbumController;
import app.controller.AppSettings;
import app.download.DownloadTaskRetryController;
import app.module.AppContext;
import app.ui.dialog.CreateAlbumDialog;
import app.util2.FileUtils2;

/**
 * Background work of two callers, chosen by kind: 1 marks a failed video download for the
 * failure notification (cleared again when the task completes), 2 creates the album named in
 * CreateAlbumDialog and tells the fragment that hosts the dialog.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                DownloadTaskRetryController controller = (DownloadTaskRetryController) first;
                DownloadingTaskData task = (DownloadingTaskData) second;
                // The key carries the task id, so task 42 gets its own flag under
                // "should_show_download_fail_notification42".
                AppSettings.prefs.putBoolean(controller.context, "should_show_download_fail_notification" + task.taskId, true);
                break;
            }
            case 2: {
                CreateAlbumDialog dialog = (CreateAlbumDialog) first;
                // Trimmed before normalizing, so "  Trips " is normalized as "Trips".
                String name = FileUtils2.normalizeName(((String) second).trim());
                AlbumController albumController = AlbumController.getInstance(dialog.requireContext());
                // An empty or already used name ends silently: no album, no callback, and the
                // dialog stays open.
                if (TextUtils.isEmpty(name) || albumController.albumExists(name)) {
                    break;
                }
                albumController.insertAlbum(name, dialog.locked);
                AppContext.runOnUiThread(() -> {
                    Fragment host = dialog.getParentFragment();
                    if (host instanceof CreateAlbumDialog.AlbumCreateCallback) {
                        ((CreateAlbumDialog.AlbumCreateCallback) host).onAlbumCreate();
                    }
                    // Allows state loss because the dialog's state may already be saved when this
                    // posted step runs.
                    dialog.dismissAllowingStateLoss();
                });
                break;
            }
        }
    }
}
