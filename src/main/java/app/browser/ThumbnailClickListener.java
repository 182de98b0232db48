/*
 * On click, reloads the given thumbnail view from the more-options fragment's task data. It passes
 * the file path, local file path, task id, MIME type and creation time, with
 * R.drawable.ic_default_unknown as the default drawable.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.controller.ThumbnailHelper;
import com.drasavik.main.business.download.model.DownloadedTaskData;

import social.media.downloader.video.picture.saver.R;

public final class ThumbnailClickListener implements View.OnClickListener {
    public ThumbnailClickListener(DownloadedListFragment.MoreFragment holder, ImageView thumbnail) {
        this.holder = holder;
        this.thumbnail = thumbnail;
    }

    public final DownloadedListFragment.MoreFragment holder;

    public final ImageView thumbnail;

    @Override
    public final void onClick(View view) {
        // taskData is read at click time, not when the listener is built, so it must be non-null
        // by the time the thumbnail is clicked.
        DownloadedTaskData taskData = this.holder.taskData;
        Context context = this.holder.getContext();
        String filePath = taskData.filePath;
        String localFilePath = taskData.localFilePath;
        ThumbnailHelper.loadMedia(context, this.thumbnail, filePath, localFilePath, taskData.taskId, taskData.mimeType, taskData.createTime, R.drawable.ic_default_unknown);
    }
}
