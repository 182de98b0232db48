/*
 * Handles the photo viewer's move button and a native-ad load for the downloading list. The button
 * passes the current page's task id to the presenter's onCompletedMove. The ad callback shows the
 * native ad in the empty-list container, using layout view_ads_native_3 and the placement name
 * N_DownloadListEmptyView.
 */
package app.listener;

import android.view.View;

import app.ads3.AdLayoutConfig;
import ads.AdManager;
import app.browser.DownloadingListFragment;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * One class serves two owners. Each callback casts owner to a different type, so only the
 * callback that matches the owner passed in may be invoked.
 */
public final class PhotoViewCallbacks implements TitleBar.ButtonClickListener, AdManager.NativeAdLoadListener {
    public final Object owner;

    public PhotoViewCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) owner;
        DownloadTaskPhotoViewActivity.PhotoPagerAdapter adapter = activity.adapter;
        // Without an adapter there is no current task and the click is ignored.
        if (adapter != null) {
            long taskId = adapter.getCurrentTaskId();
            activity.presenterHolder.getPresenter().onCompletedMove(taskId);
        }
    }

    @Override
    public void onNativeAdLoaded() {
        DownloadingListFragment fragment = (DownloadingListFragment) owner;
        // A detached fragment skips showing the ad, so nothing is placed into a container that is
        // no longer attached.
        if (fragment.isDetached()) {
            return;
        }
        fragment.nativeAd.showAd(fragment.emptyAdContainer, new AdLayoutConfig(R.layout.view_ads_native_3), "N_DownloadListEmptyView", null);
    }
}
