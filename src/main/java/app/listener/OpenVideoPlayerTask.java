/*
 * Runnable that opens the video player for one download task from the photo viewer. It passes the
 * task id as task_id and the boolean as only_unread.
 */
package app.listener;

import android.content.Intent;

import app.module.Logger;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

public final class OpenVideoPlayerTask implements Runnable {
    public final long atomicLong;
    public final DownloadTaskPhotoViewActivity atomicReference;
    public final boolean str;

    public OpenVideoPlayerTask(DownloadTaskPhotoViewActivity atomicReference, long atomicLong, boolean str) {
        this.atomicReference = atomicReference;
        this.atomicLong = atomicLong;
        this.str = str;
    }

    @Override
    public final void run() {
        Logger logger = DownloadTaskPhotoViewActivity.LOG;
        DownloadTaskPhotoViewActivity activity = this.atomicReference;
        Intent intent = new Intent(activity, DownloadTaskVideoPlayerActivity.class);
        intent.putExtra("task_id", this.atomicLong);
        intent.putExtra("only_unread", this.str);
        // Started for a result with request code 1, so the player's answer comes back to the photo
        // viewer under that code.
        activity.startActivityForResult(intent, 1);
        // Zero for both animation resources switches off the transition between the two screens.
        activity.overridePendingTransition(0, 0);
    }
}
