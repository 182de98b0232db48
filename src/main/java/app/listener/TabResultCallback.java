/*
 * Serves two unrelated owners. As an activity-result callback, the owner is a WebBrowserFragment,
 * and the returned tab data decides which tab to show, which tab fragments to remove, or whether
 * the browser removes itself. As a native-ad callback, the owner is a SetSecurityActivity, and a
 * loaded ad is shown in its ads layout. Each method casts the owner, so an instance must be
 * registered only for the role that matches it.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;

import ads.AdManager;
import app.browser.WebBrowserFragment;
import app.browser.WebBrowserFragment2;
import app.ads5.AdConfigManager;
import app.download.view.ThumbnailView;
import app.module.Logger;
import app.mvp.PresenterHolder;
import androidx.activity.result.ActivityResultCallback;
import app.util2.ScreenUtils;
import com.applovin.impl.a9_2;
import com.drasavik.main.ui.activity.SetSecurityActivity;

import java.util.LinkedList;

import social.media.downloader.video.picture.saver.R;

public final class TabResultCallback implements AdManager.NativeAdCallback, ActivityResultCallback {
    public final Object activity;

    public TabResultCallback(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object target) {
        WebBrowserFragment activity = (WebBrowserFragment) this.activity;
        ActivityResult result = (ActivityResult) target;
        Logger logger = WebBrowserFragment.LOG;
        PresenterHolder<ThumbnailView> h2 = activity.presenterHolder;
        int intExtra = result.getResultCode();
        Intent intent = result.getData();

        int idx;
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. Any other code, or a result without data, is
        // dropped here.
        if (intExtra != -1 || intent == null) {
            if (intExtra != 0 || intent == null) {
                return;
            }

            long tabToSelect2 = intent.getLongExtra("selected_tab_id", 0L);
            String url2 = intent.getStringExtra("url");
            // On cancel, a different positive tab id is opened, through navigate when a url came
            // back and through onAccountBound otherwise. Id 0 removes the browser. The current tab
            // id shows the placeholder with no url.
            if (tabToSelect2 > 0L && tabToSelect2 != activity.currentTabId) {
                if (url2 != null) {
                    activity.navigate(intent.getLongExtra("selected_tab_id", 0L), url2);
                } else {
                    activity.onAccountBound(tabToSelect2, null);
                }
            } else if (tabToSelect2 == 0L) {
                activity.removeSelf();
            } else {
                h2.getPresenter().showPlaceholder(null);
            }

            return;
        }

        // For each deleted id, its fragment is removed from the child manager if present, and its
        // tag is dropped from the recent list either way. An empty recent list then removes the
        // browser.
        long[] deletedTabIds = intent.getLongArrayExtra("deleted_tab_ids");
        if (deletedTabIds != null && deletedTabIds.length > 0) {
            LinkedList recentFragmentTags = activity.recentFragmentTags;
            int len = deletedTabIds.length;

            idx = 0;
            while(idx < len){
                long tabId = deletedTabIds[idx];
                String tag = WebBrowserFragment.tabFragmentTag(tabId);
                WebBrowserFragment2 fragment =
                        (WebBrowserFragment2) activity.getChildFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    FragmentManager parentFragmentManager = activity.getChildFragmentManager();
                    parentFragmentManager.getClass();
                    androidx.fragment.app.FragmentTransaction aVar = parentFragmentManager.beginTransaction();
                    aVar.remove(fragment);
                    aVar.commit();
                }

                recentFragmentTags.remove(tag);
                ++idx;
            }

            if (recentFragmentTags.isEmpty()) {
                activity.removeSelf();
            }
        }

        long tabToSelect = intent.getLongExtra("selected_tab_id", 0L);
        boolean isNewTab = intent.getBooleanExtra("new_tab", false);
        String url = intent.getStringExtra("url");
        a9_2.b("isNewTab ", isNewTab, logger);
        // Example with current tab 3. Selected 5 with new_tab and a url calls navigate(5, url);
        // without new_tab it calls onAccountBound(5, null). Selected 3 shows the placeholder with
        // the url. Selected 0 removes the browser, possibly after the deletion step already did.
        if (tabToSelect > 0L && tabToSelect != activity.currentTabId) {
            if (isNewTab && url != null) {
                activity.navigate(intent.getLongExtra("selected_tab_id", 0L), url);
            } else {
                activity.onAccountBound(tabToSelect, null);
            }
        } else if (tabToSelect == 0L) {
            activity.removeSelf();
        } else {
            h2.getPresenter().showPlaceholder(url);
        }
    }

    @Override
    public void onNativeAdLoaded() {
        SetSecurityActivity activity = (SetSecurityActivity) this.activity;
        AdManager.AdLoader2 bVar = activity.loadDisposable;
        // The ad is shown only if a loader exists, it has loaded, and the activity is not
        // finishing.
        if (bVar != null && bVar.isLoaded() && !activity.isFinishing()) {
            ScreenUtils.prepareForAd(activity);
            // The placeholder layout is added only while the container is hidden, so a repeated
            // callback does not add it again. -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
            // height.
            if (activity.adsLayout.getVisibility() == View.GONE) {
                activity.adsLayout.setVisibility(View.VISIBLE);
                activity.adsLayout.removeAllViews();
                activity.adsLayout.addView(View.inflate(activity, R.layout.view_ads_native_6_placeholder, null), new ViewGroup.LayoutParams(-1, -2));
            }

            activity.loadDisposable.showAd(activity.adsLayout, AdConfigManager.primary().getLayoutConfig(), "N_SET_SECURITY", new AdFailedHideListener(activity));
        }
    }
}
