/*
 * Runs one of two short jobs chosen by kind, casting target and payload to what that kind needs.
 * One job decodes a bitmap from a file path and posts the outcome for a DetachSafeRunner to the
 * main looper. The other asks the downloaded-list view to play a task.
 */
package app.update;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.download.view.DownloadTaskView;
import app.module.Logger;

import com.adjust.sdk.f0_2;
import com.adjust.sdk.g0_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * Runnable whose kind picks the work: 0 decodes the update banner from its cached file and hands it
 * to the update dialog, any other kind (1) plays a task in the downloaded list.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Fields are declared payload before target, but the constructor takes kind, then target, then
     * payload.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        DetachSafeRunner detachSafeRunner;
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            // Decodes from disk on the calling thread, so it belongs on a background thread; only
            // the posted results touch the UI.
            case 0:
                String str = (String) obj2;
                DetachSafeRunner detachSafeRunner2 = (DetachSafeRunner) obj;
                Bitmap decodeFile = BitmapFactory.decodeFile(str);
                // decodeFile returns null for a missing or undecodable file, which takes the
                // failure post.
                if (decodeFile != null) {
                    new Handler(Looper.getMainLooper()).post(new f0_2(1, detachSafeRunner2, decodeFile));
                    return;
                }
                detachSafeRunner = detachSafeRunner2;
                new Handler(Looper.getMainLooper()).post(new g0_2(detachSafeRunner, 2));
                return;
            default:
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) obj2;
                DownloadedTaskData downloadedTaskData = (DownloadedTaskData) obj;
                Logger logger = DownloadedListPresenter.LOG;
                DownloadTaskView downloadTaskView = (DownloadTaskView) downloadedListPresenter.view;
                // A detached or missing view makes the play request a no-op rather than a crash.
                if (downloadTaskView != null && downloadTaskView.getContext() != null) {
                    downloadTaskView.onTaskPlay(downloadedTaskData);
                    return;
                }
                return;
        }
    }
}
