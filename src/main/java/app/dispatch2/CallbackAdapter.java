/*
 * Handles an activity result for an ImageVideoSelectDialogFragment passed in as target. When the
 * intent carries an UPDATED flag, it logs analytics, reads the edited item list from Cache,
 * applies it to the fragment's image adapter and refreshes button state. When the intent carries
 * key_if_download, it clicks the fragment's download button. If both flags are set, the list
 * update runs before the click.
 */
package app.dispatch2;

import android.content.Intent;

import androidx.recyclerview.widget.DiffUtil;

import app.album.AlbumItem;
import analytics.Analytics;
import androidx.activity.result.ActivityResultCallback;
import tracking.AnalyticsTracker;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui2.DownloadImageAdapter;
import app.ui2.DownloadImageAdapter.ImageDiffCallback;
import app.util2.Cache;

import com.google.android.material.button.MaterialButton;
import com.drasavik.main.ui.activity.PreviewImageActivity;

import java.util.List;


public final class CallbackAdapter implements ActivityResultCallback<Intent> {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Intent intent) {
        // The cast runs before the intent is checked, so target must be this fragment type for
        // every result, even a null intent.
        ImageVideoSelectDialogFragment fragment = (ImageVideoSelectDialogFragment) target;
        if (intent != null && intent.getBooleanExtra("UPDATED", false)) {
            AnalyticsTracker.getInstance();
            AnalyticsTracker.LOG.debug("clickSelectInImagePreView");
            Analytics.getInstance().logEvent("select_picture_in_preview_image_page", null);
            List source = ((PreviewImageActivity.PreviewSource) Cache.getInstance().get("image_select_detail://updated_data"))
                    .getSource();
            DownloadImageAdapter adapter = fragment.imageAdapter;
            // With no adapter or no current list, the new list is not applied and the buttons are
            // not refreshed.
            if (adapter != null) {
                List<AlbumItem> current = adapter.items;
                if (current != null) {
                    if (current != null && source != null) {
                        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ImageDiffCallback(current, source));
                        // The new list is stored before dispatching so the adapter's rebind
                        // callbacks read the updated items.
                        adapter.items = source;
                        diff.dispatchUpdatesTo(adapter);
                    } else {
                        adapter.items = source;
                        adapter.notifyDataSetChanged();
                    }
                    adapter.items = source;
                    fragment.refreshButtonState();
                }
            }
        }
        if (intent != null && intent.getBooleanExtra("key_if_download", false)) {
            MaterialButton downloadBtn = fragment.downloadButton;
            if (downloadBtn != null) {
                downloadBtn.performClick();
            }
        }
    }
}
