/*
 * Click handler on a download-complete notification that opens the finished file and then hides
 * the notification. It logs a play event and packs the file path, task id and content length into
 * a bundle for OpenAdsActivity. If OpenAdsActivity returns an intent, that activity is started.
 * Otherwise the file is opened directly through AppJumpUtils and an open_file event is logged. The
 * notification is hidden in both cases.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import app.media.AppJumpUtils;
import app.media2.FlacExtractorFactory;

import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.io.File;

public final class OpenFileClickListener implements View.OnClickListener {

    public final DownloadedTaskData task;
    public final Activity activity;
    public final View anchorView;

    public OpenFileClickListener(DownloadedTaskData task, Activity activity, View anchorView) {
        this.task = task;
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View v) {
        Analytics.getInstance().sendEvent("play_video_from_complete_tips", null);

        DownloadedTaskData data = task;
        String filePath = data.filePath;
        String localFilePath = data.localFilePath;
        long taskId = data.taskId;

        // The localFilePath field goes in under the mime_type key and is also the type argument to
        // openFile. The contentLength field goes in under album_id.
        Bundle bundle = FlacExtractorFactory.createTwoEntryBundle("path", filePath, "mime_type", localFilePath);
        bundle.putLong("task_id", taskId);
        bundle.putLong("album_id", data.contentLength);

        Activity activity = this.activity;
        Intent intent = OpenAdsActivity.createIntent(activity, "I_OpenFile", 1, bundle);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            AppJumpUtils.openFile(activity, new File(filePath), localFilePath, taskId, data.contentLength, false, false, false, 0, 0);
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("mimeType", localFilePath, Analytics.getInstance(), "open_file");
        }

        InAppNotificationHelper.hideNotification(anchorView, activity);
    }
}
