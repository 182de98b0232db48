/*
 * Runnable that looks up the album for a downloaded task and shows the album's name in the file
 * details dialog. The lookup runs on whatever thread calls run, and only the text update is posted
 * to the UI thread.
 */
package app.ui.dialog;

import android.content.Context;

import app.controller.AlbumController;
import app.module.AppContext;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.model.Album;

public final class LoadAlbumTitleTask implements Runnable {
    public final FileDetailsDialogFragment fragment;
    public final DownloadedTaskData task;
    public final Context context;

    public LoadAlbumTitleTask(FileDetailsDialogFragment fileDetailsDialogFragment, DownloadedTaskData downloadtask, Context context) {

        fragment = fileDetailsDialogFragment;
        task = downloadtask;
        this.context = context;
    }

    public void run() {
        final FileDetailsDialogFragment fileDetailsDialogFragment = fragment;
        // Throws NullPointerException here if fragment is null, before any lookup is made.
        fileDetailsDialogFragment.getClass();
        DownloadedTaskData downloadedTaskData = this.task;
        if (downloadedTaskData != null) {
            long albumId = downloadedTaskData.contentLength;
            // The album id is read from contentLength; zero or negative values skip the lookup.
            if (albumId > 0) {
                Album album = AlbumController.getInstance(context).getAlbum(albumId);
                if (album != null) {
                    final String str = album.name;
                    AppContext.runOnUiThread(() -> {
                        // Skips the update if the fragment has been detached from its host since
                        // the task started.
                        if (!fileDetailsDialogFragment.isDetached()) {
                            fileDetailsDialogFragment.albumText.setText(str);
                        }
                    });
                }
            }
        }
    }
}
