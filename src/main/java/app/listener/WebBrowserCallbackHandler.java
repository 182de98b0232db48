/*
 * One handler object serves three callbacks, each casting the owner to its own type.
 * Drag-selection changes in a DownloadedListFragment redraw or deselect a range. A result from the
 * tab manager opened by WebBrowserEditUrlActivity either passes on a chosen tab and url or
 * triggers a clipboard check. A loaded native ad is shown in NativeAppOpenActivity.
 */
package app.listener;

import android.view.View;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.ads3.AdLayoutConfig;
import ads.AdManager;
import app.ads.ui.AdShowListener;
import app.browser.DownloadedListFragment;
import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;
import app.selection.ItemTouchListener;
import app.ui2.DownloadListAdapter;
import text.StringConcat;
import com.velvotra.director.bench.fullscreennative.ui.activity.NativeAppOpenActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import social.media.downloader.video.picture.saver.R;

public final class WebBrowserCallbackHandler implements ActivityResultCallback, ItemTouchListener.SelectListener, AdManager.NativeAdCallback {
    public final Object owner;

    public WebBrowserCallbackHandler(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onSelectChange(int i2, int i3, boolean z11) {
        DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.owner;
        DownloadedListFragment.LOG.debug(StringConcat.concatTwoInts(i2, i3, "<<>> onSelectChange, start: ", ", end: ", ", selected: ") + z11);
        // Raw positions are turned into content positions. When selecting, the whole range is
        // handed to notifyRangeChanged; for example, start 2 and end 5 give one call covering both
        // ends.
        int f11 = downloadedListFragment.adapter.getContentPosition(i2);
        int f12 = downloadedListFragment.adapter.getContentPosition(i3);
        if (z11) {
            downloadedListFragment.adapter.notifyRangeChanged(f11, f12);
            return;
        }
        DownloadListAdapter downloadListAdapter = downloadedListFragment.adapter;
        downloadListAdapter.getClass();
        // If either end maps to -1, nothing is deselected. If start is past end, the loop never
        // runs.
        if (f11 != -1 && f12 != -1) {
            while (f11 <= f12) {
                downloadListAdapter.deselect(f11);
                // Each content index is turned back into an adapter position for the notification.
                // The payload lets RecyclerView rebind only part of the item.
                downloadListAdapter.notifyItemChanged(downloadListAdapter.toAdapterPosition(f11), downloadListAdapter.selectionPayload);
                f11++;
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        WebBrowserEditUrlActivity webBrowserEditUrlActivity = (WebBrowserEditUrlActivity) this.owner;
        ActivityResult result = (ActivityResult) obj;
        Logger logger = WebBrowserEditUrlActivity.LOG;
        webBrowserEditUrlActivity.getClass();
        int i2 = result.getResultCode();
        // -1 is RESULT_OK. The tab id is read as selected_tab_id and passed on as select_tab_id,
        // defaulting to 0 when absent.
        if (i2 == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                Intent intent2 = new Intent();
                intent2.putExtra("select_tab_id", intent.getLongExtra("selected_tab_id", 0L));
                intent2.putExtra("url", intent.getStringExtra("url"));
                webBrowserEditUrlActivity.setResult(-1, intent2);
                webBrowserEditUrlActivity.finish();
                return;
            }
        }
        // 0 is RESULT_CANCELED. An OK result without data matches neither branch, so it is
        // ignored.
        if (i2 == 0) {
            WebBrowserEditUrlActivity.LOG.debug("back from WebBrowserManageTabActivity.");
            webBrowserEditUrlActivity.presenterHolder.getPresenter().onClipboardCheck();
        }
    }

    @Override
    public void onNativeAdLoaded() {
        NativeAppOpenActivity nativeAppOpenActivity = (NativeAppOpenActivity) this.owner;
        // The container is made visible before the ad is rendered into it with the
        // view_ads_native_10 layout and the activity's scene id.
        nativeAppOpenActivity.adContainer.setVisibility(View.VISIBLE);
        nativeAppOpenActivity.nativeAd.show(nativeAppOpenActivity.adContainer, new AdLayoutConfig(R.layout.view_ads_native_10), nativeAppOpenActivity.sceneId, new AdShowListener(nativeAppOpenActivity));
    }
}
