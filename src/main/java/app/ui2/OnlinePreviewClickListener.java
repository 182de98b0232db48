/*
 * Starts the online video preview when a video cell in the selection dialog is tapped. The
 * analytics event is sent whenever the adapter has a linked dialog, but the preview opens only in
 * display mode 2 with a non-empty url.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;
import app.controller.ThumbnailHelper;
import app.download.task2.TaskInfo;
import app.ui.dialog.AlbumSelectionUpdater;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;

import app.album.AlbumItem;
import tracking.AnalyticsTracker;

public final class OnlinePreviewClickListener implements View.OnClickListener {
    public final DownloadImageAdapter adapter;
    public final AlbumItem item;

    public OnlinePreviewClickListener(DownloadImageAdapter adapter, AlbumItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AlbumSelectionUpdater detectResult = adapter.detectResult;
        if (detectResult != null) {
            AnalyticsTracker.getInstance();
            AnalyticsTracker.LOG.debug("clickImagePreView");
            Analytics.getInstance().sendEvent("click_preview_image_in_detect_page", null);
            ImageVideoSelectDialogFragment f = detectResult.fragment;
            if (f.displayMode == 2 && !TextUtils.isEmpty(item.url)) {
                String detail;
                // The detail comes from a TaskInfo payload when there is one, otherwise from the
                // referer. It is turned into extras by ThumbnailHelper.buildExtras and passed
                // along with the url, title, thumbnail, referer and guide flag.
                if (item.payload instanceof TaskInfo) {
                    detail = ((TaskInfo) item.payload).detail;
                } else {
                    detail = item.referer;
                }
                PreviewOnlineVideoActivity.start(f.getActivity(), item.url, item.title, item.thumbnailUrl, item.referer, ThumbnailHelper.buildExtras(detail, false), f.isGuideMode);
            }

        }

    }
}
