/*
 * Hosts browser tabs as child WebBrowserFragment2 instances in rl_container, one per tab id under
 * a tag derived from that id. navigate and onAccountBound hide the current tab, make the target
 * tab current, tell the presenter a thumbnail is loading, then show a matching fragment or add a
 * new one, after which trimFragmentCache records the tag and evicts the oldest tab fragment once
 * enough tags pile up. Callbacks from tab fragments forward icons, titles, URLs and view snapshots
 * made by createThumbnail to the presenter. currentTabId survives recreation through the saved
 * instance state.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.controller.AppSettings;
import app.download.view.LoginView;
import app.download.view.ThumbnailView;
import app.listener.TabResultCallback;
import app.module.Logger;
import app.presenter.PresenterBinding;
import text.NumberFormatter;
import app.mvp.BasePresenterFragment;
import app.mvp.PresenterHolder;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;
import com.drasavik.main.ui.view.VDWebView;

import java.util.LinkedList;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(DownloadFromWebBrowserPresenter.class)
public class WebBrowserFragment extends BasePresenterFragment<ThumbnailView> implements LoginView, WebBrowserFragment2.TabHostCallback {

    /**
     * Eviction starts when the tag list reaches this size: adding the tenth tag removes the first,
     * so nine stay tracked.
     */
    private static final int MAX_TABS_TO_PRESERVE = 10;

    public static final Logger LOG = Logger.create(WebBrowserFragment.class);

    /**
     * Target thumbnail width in pixels, set in onViewCreated and zero before it.
     */
    public float thumbnailWidth;
    public ActivityResultLauncher<Intent> tabManageLauncher;
    /**
     * Id of the tab whose fragment is shown; a value of zero or less means no current tab, as
     * every check here uses > 0.
     */
    public long currentTabId;

    /**
     * Tab fragment tags, oldest first; the head is evicted and reused tags move to the tail.
     */
    public final LinkedList<String> recentFragmentTags = new LinkedList<>();

    // Fragment tag under which the browser fragment of a tab is added
    public static String tabFragmentTag(long tabId) {
        return NumberFormatter.concat(tabId, "WebBrowser_");
    }

    /**
     * Always adds a fresh fragment for the tab without looking one up by its tag, unlike
     * onAccountBound, which reuses an existing one.
     */
    public final void navigate(long tabId, @NonNull String url) {
        String message = "navigateNewTab, tabId:" + tabId + ", newUrl:" + url;
        LOG.debug(message);

        // Hides the shown tab so only the new one stays visible; the state-loss commit lets this
        // run after the state has been saved.
        if (currentTabId > 0) {
            FragmentManager fm = getChildFragmentManager();
            WebBrowserFragment2 oldFragment = (WebBrowserFragment2) fm.findFragmentByTag(tabFragmentTag(currentTabId));
            if (oldFragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(oldFragment);
                ft.commitAllowingStateLoss();
            }
        }

        currentTabId = tabId;
        presenterHolder.getPresenter().onThumbnailLoading(tabId);

        String tag = tabFragmentTag(tabId);

        Fragment fragment = new WebBrowserFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("tab_id", tabId);
        bundle.putString("new_url", url);
        bundle.putBoolean("is_guide_mode", false);
        fragment.setArguments(bundle);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.rl_container, fragment, tag);
        ft.commitAllowingStateLoss();

        trimFragmentCache(tag);
    }

    @Override
    public final void onIconReceived(long tabId, Bitmap icon) {
        presenterHolder.getPresenter().onThumbnailReady(tabId, icon);
    }

    @Override
    public final void onTabViewSelected(long tabId, VDWebView webView) {
        // The snapshot may be null when capture fails and is stored as is before showAdForResult
        // is called with request code 0.
        Bitmap bitmap = createThumbnail(webView);
        presenterHolder.getPresenter().setThumbnail(tabId, bitmap);
        OpenAdsActivity.showAdForResult(this, "I_OpenTabManage", 0);
    }

    /**
     * Opens the tab-management activity through tabManageLauncher, whose result reaches
     * TabResultCallback; passing 0, 0 to overridePendingTransition turns off the transition
     * animation.
     */
    @Override
    public final void showLoginForm() {
        LOG.debug("showTabManagePage");
        Intent intent = new Intent(getContext(), WebBrowserManageTabActivity.class);
        tabManageLauncher.launch(intent, null);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onOpenUrl(long tabId, String url) {
        presenterHolder.getPresenter().setThumbnailPath(tabId,url);
    }

    @Override
    public final void onTitleChanged(long tabId, String title) {
        // A null title is logged and dropped so the presenter never receives one.
        if (title == null) {
            LOG.error("title is null. Cancel updateTitle", null);
            return;
        }
        presenterHolder.getPresenter().onThumbnailSaved(tabId,title);
    }

    @Override
    public final void onTabViewCreated(View view, long tabId) {
        Bitmap bitmap = createThumbnail(view);
        presenterHolder.getPresenter().updateThumbnail(tabId, bitmap);
    }

    @Override
    public final void onLoginSuccess(long tabId) {
        // Passing a null URL switches to the tab without loading anything: an existing fragment
        // just reappears, and a new one is created with a null new_url.
        onAccountBound(tabId, null);
    }

    // Remembers the tag and, once the limit is reached, removes the oldest tab fragment
    public final void trimFragmentCache(String newTag) {
        recentFragmentTags.add(newTag);
        if (recentFragmentTags.size() < MAX_TABS_TO_PRESERVE) return;

        String oldestTag = recentFragmentTags.poll();
        if (oldestTag == null) return;

        // Outside STARTED and RESUMED the oldest tag is still dropped from the list, but its
        // fragment stays attached.
        Lifecycle.State lifecycleState = getLifecycle().getCurrentState();
        if (lifecycleState != Lifecycle.State.RESUMED && lifecycleState != Lifecycle.State.STARTED) return;

        FragmentManager fm = getChildFragmentManager();
        WebBrowserFragment2 oldFragment = (WebBrowserFragment2) fm.findFragmentByTag(oldestTag);
        if (oldFragment == null) return;

        String logMsg = "Clean web browser fragment, tag: " + oldestTag;
        LOG.debug(logMsg);

        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(oldFragment);
        // Plain commit, unlike the other transactions here, throws if the fragment manager has
        // already saved its state.
        ft.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context ctx = getContext();
        AppSettings.prefs.putBoolean(ctx, "need_show_last_visit_url", true);

        // Registration happens in onCreate because result launchers must be registered before the
        // fragment is started.
        tabManageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TabResultCallback(this));

        if (savedInstanceState != null) {
            currentTabId = savedInstanceState.getLong("current_tab_id");
        }
        LOG.debug("onCreate");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_from_web_browser, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putLong("current_tab_id", currentTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The url argument is handed to the presenter's showPlaceholder; it stays null when no
        // arguments were set.
        String url = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        Context context = getContext();
        if (context != null) {
            float widthPx = ScreenUtils.getScreenWidthDp(context);
            // Half the screen width in dp minus 21 dp, converted to pixels: a 360 dp screen gives
            // 159 dp.
            thumbnailWidth = DensityUtil.dpToPx(widthPx / 2 - 21, context);
        }
        PresenterHolder<ThumbnailView> ph = this.presenterHolder;
        ph.getPresenter().showPlaceholder(url);
    }

    @Nullable
    public final Bitmap createThumbnail(View view) {
        Bitmap src = null;
        Bitmap result = null;

        View targetView = view;
        if (targetView == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                targetView = mainActivity.rootLayout;
            }
        }

        if (targetView != null) {
            try {
                targetView.buildDrawingCache(true);
                src = targetView.getDrawingCache(true);
                if (src != null) {
                    Bitmap copy = Bitmap.createBitmap(src);
                    if (copy != null) {
                        // Height follows the source ratio: a 1080 x 1920 capture at a width of 477
                        // gives 477 * 1920 / 1080 = 848.
                        float scaledHeight = thumbnailWidth * copy.getHeight() / copy.getWidth();
                        result = Bitmap.createScaledBitmap(copy, (int) thumbnailWidth, (int) scaledHeight, false);
                        targetView.destroyDrawingCache();
                        targetView.setDrawingCacheEnabled(false);
                    }
                }
            } catch (OutOfMemoryError e) {
                LOG.error(null, e);
            }
        }

        if (result == null) {
            LOG.error("Failed to generate thumbnail from view", null);
        }

        return result;
    }

    @Override
    public final void onAccountBound(long tabId, String url) {
        LOG.debug("navigate");

        if (currentTabId > 0) {
            FragmentManager fm = getChildFragmentManager();
            WebBrowserFragment2 currentFragment = (WebBrowserFragment2) fm.findFragmentByTag(tabFragmentTag(currentTabId));
            if (currentFragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(currentFragment);
                ft.commitAllowingStateLoss();
            }
        }

        PresenterHolder<ThumbnailView> presenterHolder = this.presenterHolder;

        // With no usable tab id and no current tab, the URL goes to the presenter under tab 0 and
        // no fragment is shown or created.
        if (tabId <= 0) {
            if (currentTabId <= 0) {
                presenterHolder.getPresenter().setThumbnailPath(0,url);
                return;
            }
            tabId = currentTabId;
        } else if (tabId != currentTabId && currentTabId > 0) {
            FragmentManager fm = getChildFragmentManager();
            WebBrowserFragment2 currentFragment = (WebBrowserFragment2) fm.findFragmentByTag(tabFragmentTag(currentTabId));
            if (currentFragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(currentFragment);
                ft.commitAllowingStateLoss();
            }
        }

        currentTabId = tabId;
        // currentTabId is updated before the fragment lookup, so the tag and arguments below use
        // the resolved id.
        presenterHolder.getPresenter().onThumbnailLoading(currentTabId);

        String tag = tabFragmentTag(currentTabId);
        FragmentManager fm = getChildFragmentManager();
        WebBrowserFragment2 fragment = (WebBrowserFragment2) fm.findFragmentByTag(tag);

        // Reuse path: load the URL only when non-empty, show the fragment, and move its tag to the
        // tail so it is evicted last; no trim is needed because no tag was added.
        if (fragment != null) {
            if (!TextUtils.isEmpty(url)) {
                fragment.navigateUrl(url);
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(fragment);
            ft.commitAllowingStateLoss();

            recentFragmentTags.remove(tag);
            recentFragmentTags.addLast(tag);
            return;
        }

        // No fragment exists under the tag yet, so one is added and its tag recorded, which can
        // evict the oldest tab.
        Fragment newFragment = new WebBrowserFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("tab_id", currentTabId);
        bundle.putString("new_url", url);
        bundle.putBoolean("is_guide_mode", false);
        newFragment.setArguments(bundle);

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.rl_container, newFragment, tag);
        ft.commitAllowingStateLoss();

        trimFragmentCache(tag);
    }

    /**
     * Removes the fragment registered as DownloadFromWebBrowserFragment in a
     * DownloadFromAppFragment parent, pausing its current tab first, then lets the parent show the
     * last visited URL if needed; under any other parent nothing happens.
     */
    public final void removeSelf() {
        LOG.debug("removeSelf");
        if (getParentFragment() instanceof DownloadFromAppFragment) {
            DownloadFromAppFragment parent = (DownloadFromAppFragment) getParentFragment();
            Fragment fragment = parent.getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
            if (fragment instanceof WebBrowserFragment) {
                WebBrowserFragment webBrowserFragment = (WebBrowserFragment) fragment;
                webBrowserFragment.pauseInactiveTab();
                FragmentManager fm = parent.getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
                parent.showLastVisitUrlIfNeeded();
            }
        }
    }

    /**
     * Pauses the current tab's fragment: clears its active flag, then pauses both web views and
     * the ad controller when present.
     */
    public final void pauseInactiveTab() {
        WebBrowserFragment2 inactiveTab = null;
        if (isAdded()) {
            String tag = tabFragmentTag(currentTabId);
            FragmentManager fm = getChildFragmentManager();
            inactiveTab = (WebBrowserFragment2) fm.findFragmentByTag(tag);
        }
        // The active check makes repeat calls do nothing until the tab becomes active again; a
        // fragment that is not added skips the lookup.
        if (inactiveTab != null && inactiveTab.active) {
            inactiveTab.active = false;
            WebBrowserFragment2.LOG.debug("onInactive");

            if (inactiveTab.webView != null) {
                inactiveTab.webView.onPause();
            }
            if (inactiveTab.secondaryWebView != null) {
                inactiveTab.secondaryWebView.onPause();
            }
            if (inactiveTab.adController != null) {
                inactiveTab.adController.pause();
            }
        }
    }
}
