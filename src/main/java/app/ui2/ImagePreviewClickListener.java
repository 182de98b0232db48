/*
 * Opens the full-screen image preview from a cell of the album selection dialog. It reaches the
 * dialog through the adapter's detectResult and picks the list to page through and the start
 * index. It then stores an ImageDetailData with the selected count and that list in the shared
 * Cache, and launches PreviewImageActivity through the dialog's pickerLauncher.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.module.Logger;
import app.ui.dialog.AlbumSelectionUpdater;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.util2.Cache;
import com.drasavik.main.ui.activity.PreviewImageActivity;

import androidx.activity.result.ActivityResultLauncher;
import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import app.album.AlbumItem;
import model.ImageDetailData;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final DownloadImageAdapter adapter;
    public final int position;

    public ImagePreviewClickListener(DownloadImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        AlbumSelectionUpdater detectResult = adapter.detectResult;
        // Without a linked dialog, the tap does nothing.
        if (detectResult != null) {
            AnalyticsTracker.getInstance();
            AnalyticsTracker.LOG.debug("clickImagePreView");
            Analytics.getInstance().sendEvent("click_preview_image_in_detect_page", null);
            ImageVideoSelectDialogFragment fragment = detectResult.fragment;
            List<AlbumItem> itemList;
            int previewPosition = position;
            if (fragment.displayMode == 2) {
                // Only images are previewed in this mode
                DownloadImageAdapter albumSelectionListener = fragment.imageAdapter;
                ArrayList<AlbumItem> previewList = new ArrayList<>();
                itemList = previewList;
                List<AlbumItem> items = albumSelectionListener.items;
                if (items != null && items.size() > 0) {
                    // The start index is recounted as the number of images before the clicked
                    // position. For example, with types [2,1,2,1] and position 3, only index 1 is
                    // an image before it, so previewPosition is 1, which points at the second
                    // entry of the two-image list.
                    previewPosition = 0;
                    int index = 0;
                    for (AlbumItem item : albumSelectionListener.items) {
                        if (item.type == 1) {
                            if (index < position) {
                                previewPosition++;
                            }
                            previewList.add(item);
                        }
                        index++;
                    }
                }
            } else {
                itemList = fragment.imageAdapter.items;
            }

            // A null or empty list launches nothing.
            if (itemList != null && itemList.size() > 0) {

                ArrayList<AlbumItem> selected = fragment.imageAdapter.getSelectedItems();
                int selectNumber = 0;
                if (selected != null) {
                    selectNumber = selected.size();
                }
                ImageDetailData detailData = new ImageDetailData(selectNumber, itemList);
                ActivityResultLauncher<Intent> launcher = fragment.pickerLauncher;
                FragmentActivity activity = fragment.getActivity();
                boolean isDetecting = fragment.displayMode == 2;
                Logger logger = PreviewImageActivity.LOGGER;
                Intent intent = new Intent(activity, PreviewImageActivity.class);
                // The item list travels through Cache under this key rather than in the intent;
                // only the start index and the detail flag go into extras.
                Cache.getInstance().put(detailData, "image_select_detail://data");
                intent.putExtra("CURRENT_POSITION", previewPosition);
                // Detail info is requested only in display mode 2.
                intent.putExtra("SHOW_DETAIL_INFO", isDetecting);
                launcher.launch(intent, null);
            }

        }

    }
}
