/*
 * Joins two unrelated callbacks. After returning from a default-browser request, it logs whether
 * the app is now the default browser and rebuilds the settings list. When a native ad loads, it
 * places the ad into a list fragment's empty-view container.
 */
package app.listener;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;
import app.ads3.AdLayoutConfig;
import ads.AdManager;
import app.browser.DownloadedListFragment;
import app.ui.AppUiHelpers;
import com.drasavik.main.ui.activity.SettingActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * The target type depends on the method used: onActivityResult needs a SettingActivity and
 * onNativeAdLoaded a DownloadedListFragment.
 */
public final class SettingCallbackListener implements ActivityResultCallback, AdManager.NativeAdListener {
    public final Object target;

    public SettingCallbackListener(Object obj) {
        this.target = obj;
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Object obj) {
        SettingActivity activity2 = (SettingActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        // The outcome is checked by asking isDefaultBrowser rather than reading the result, and
        // the list is rebuilt in both cases.
        if (AppUiHelpers.isDefaultBrowser(activity2)) {
            SettingActivity.LOG.info("Default browser granted");
        } else {
            SettingActivity.LOG.info("Default browser not granted");
        }
        activity2.initSettingList();
    }

    @Override // ads.AdManager.NativeAdListener
    public void onNativeAdLoaded() {
        DownloadedListFragment fragment = (DownloadedListFragment) this.target;
        // A fragment detached before the ad arrives is skipped, so the ad is not placed into views
        // it no longer shows.
        if (fragment.isDetached()) {
            return;
        }
        fragment.nativeAdHandle.loadInto(fragment.emptyViewAdContainer, new AdLayoutConfig(R.layout.view_ads_native_3), "N_DownloadListEmptyView", null);

    }
}
