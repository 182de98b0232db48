/*
 * Shows the browser's open tabs in a two-column grid and returns the user's choice to the caller
 * as an activity result. The presenter bound by PresenterBinding pushes tab lists through
 * showFilterOptions and deletions through setFilterAll and onFilterBatch. The activity collects
 * deleted tab ids, keeps them across recreation through the saved state, and puts them in each
 * result it sets. A bottom banner ad is requested for non-pro users and is paused, resumed and
 * destroyed with the activity.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.impl.mediation.v_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.ui2.WebTabAdapter;
import adformat.AdFormat2;
import ads.AdManager;
import analytics.Analytics;
import app.presenter.PresenterBinding;
import app.download.view.FilterView;
import app.download.view.MediaControlView;
import app.ui.dialog.BottomTipsDialogFragment;
import license.refresh.LicenseManager;
import app.listener.AdShownHandler;
import app.listener.AdsDebugListener;
import app.listener.MultiActionClickListener2;
import app.listener.ScrollToTabRunnable;
import app.listener.TabPageListener;
import app.listener.UrlEditClickListener;

import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(WebBrowserManageTabPresenter.class)
public class WebBrowserManageTabActivity extends VDBaseActivity<MediaControlView> implements FilterView {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Ids of tabs closed while this screen is open, in arrival order; duplicates are kept. The
     * list is copied into each result intent and into the saved state.
     */
    public final ArrayList<Long> deletedTabIds = new ArrayList<>();
    /**
     * Set true in onStart, set from setFilterAll's flag, and cleared by onFilterBatch.
     */
    public boolean started;
    /**
     * Sent as selected_tab_id; it stays 0 until onFilterItem sets it.
     */
    public long selectedTabId;

    public TitleBar titleBar;
    public ThinkRecyclerView tabsRecyclerView;
    public WebTabAdapter tabAdapter;

    // Ads
    public ViewGroup adsContainer;
    /**
     * Non-null only after onCreate has requested a banner, so each lifecycle callback checks it
     * before use.
     */
    public AdManager.BannerAd bannerAd;
    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Rebuilds the whole title bar on each call: three overflow items (add tab, open new tab,
     * close all tabs), a back arrow, colours, and a title that can show the tab count.
     */
    @Override
    public final void setFilterChecked(int selectedTabCount, boolean isInIncognitoMode) {
        TitleBar.ButtonItem addTabTitlebarFunction = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_tab_add),
                new TitleBar.ButtonText(R.string.add_new_tab), new v_2(this));
        addTabTitlebarFunction.showInMore = true;
        addTabTitlebarFunction.textColorRes = R.color.text_common_color_first;

        TitleBar.ButtonItem openNewTabTitlebarFunction = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_open_new_tab),
                new TitleBar.ButtonText(R.string.open_new_tab), new UrlEditClickListener(this));
        openNewTabTitlebarFunction.textColorRes = R.color.text_common_color_first;
        openNewTabTitlebarFunction.showInMore = true;

        TitleBar.ButtonItem closeAllTabsTitlebarFunction = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_close_all_tabs),
                new TitleBar.ButtonText(R.string.close_all_tabs), new AdsDebugListener(this));
        closeAllTabsTitlebarFunction.showInMore = true;
        closeAllTabsTitlebarFunction.textColorRes = R.color.text_common_color_first;
        // With a count of 0, close-all is disabled; onCreate calls this with 0, so the item stays
        // disabled until a later call passes a non-zero count.
        if (selectedTabCount == 0) {
            closeAllTabsTitlebarFunction.disabled = true;
        }

        ArrayList<TitleBar.ButtonItem> functionsList = new ArrayList<>();
        functionsList.add(addTabTitlebarFunction);
        functionsList.add(openNewTabTitlebarFunction);
        functionsList.add(closeAllTabsTitlebarFunction);

        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);

        // The count title appears only when isInIncognitoMode is true; otherwise the title is
        // empty. For 3 tabs, the plural form for quantity 3 is chosen and formatted with 3.
        String title = "";
        if (isInIncognitoMode) {
            title = getResources().getQuantityString(R.plurals.tabs_count, selectedTabCount, selectedTabCount);
        }
        configure.setTitle(title);
        titleBar.elevation = 0;
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new MultiActionClickListener2(this, 1));
        titleBar.iconColor = getColor(R.color.text_common_color_first);
        // Only the "more" button shows, so the menu items appear only in its popup.
        configure.setVisibleButtonCount(1);
        titleBar.popupMenuBackground = WebBrowserManageTabActivity.this.getDrawable(R.drawable.shape_bg_titlebar_popup_menu);
        titleBar.titleBackgroundColor = getColor(R.color.background_for_table);
        configure.setButtons(functionsList);
        configure.apply();
    }

    @Override
    public final void setFilterAll(long[] deletedTabIds, boolean isInIncognitoMode) {
        // Ids are appended rather than replaced, so repeated deletions accumulate until a result
        // is sent.
        addDeletedTabIds(deletedTabIds);
        presenterHolder.getPresenter().onMediaStop();
        started = isInIncognitoMode;
    }

    @Override
    public final void onFilterItem(long tabId) {
        selectedTabId = tabId;
        // Picking a tab ends the screen with RESULT_OK. Calling super.finish skips this class's
        // finish override, which would overwrite the result with RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("deleted_tab_ids", getDeletedTabIds());
        intent.putExtra("selected_tab_id", selectedTabId);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public final void finish() {
        // Any plain finish returns RESULT_CANCELED but still carries the deleted ids and the
        // current selected id, so the caller can drop closed tabs either way. The zero transition
        // removes the exit animation.
        Intent intent = new Intent();
        intent.putExtra("deleted_tab_ids", getDeletedTabIds());
        intent.putExtra("selected_tab_id", selectedTabId);
        setResult(RESULT_CANCELED, intent);
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    public final boolean useLightStatusBar() {
        return true;
    }

    @Override
    public final void onFilterNamed(long tabId, String url) {
        // Asks the caller to open url in a new tab: new_tab is true and selected_tab_id carries
        // the given tab id, returned with RESULT_OK and no exit animation.
        Intent intent = new Intent();
        intent.putExtra("new_tab", true);
        intent.putExtra("selected_tab_id", tabId);
        intent.putExtra("deleted_tab_ids", getDeletedTabIds());
        intent.putExtra("url", url);
        setResult(RESULT_OK, intent);
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate already ended the activity, no views or ads are set up.
        if (isFinishing()) {
            return;
        }
        // After recreation the closed ids are read back from the saved state, so ids collected
        // before a configuration change still reach the result.
        if (savedInstanceState != null) {
            addDeletedTabIds(savedInstanceState.getLongArray("closed_tab_id_list"));
        }
        setContentView(R.layout.activity_web_browser_manage_tab);
        tabsRecyclerView = findViewById(R.id.rv_tabs);
        // Two tab cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        tabsRecyclerView.setLayoutManager(layoutManager);
        tabAdapter = new WebTabAdapter(this);
        tabAdapter.pageListener = new TabPageListener(this);
        tabsRecyclerView.setAdapter(tabAdapter);
        titleBar = findViewById(R.id.title_bar);

        // ads
        adsContainer = findViewById(R.id.ll_ads);
        // Builds the initial title bar with a count of 0, which disables close-all and leaves the
        // title empty.
        setFilterChecked(0, false);
        // A banner is requested only for non-pro users, only when the ad manager allows this
        // placement, and only if no banner exists yet. The container is cleared and given a
        // placeholder view before the banner is requested.
        if (!LicenseManager.getInstance().isPro()) {
            if (AdManager.getInstance().shouldShowAd(AdFormat2.Banner, "B_BrowserTabManagerBottom")) {
                ViewGroup bannerAdView = adsContainer;
                if (bannerAdView != null && this.bannerAd == null) {
                    adsContainer.setVisibility(View.VISIBLE);
                    adsContainer.removeAllViews();
                    adsContainer.addView(View.inflate(this, R.layout.view_ads_banner_placeholder, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    bannerAd = AdManager.getInstance().showBanner(WebBrowserManageTabActivity.this, adsContainer, "B_BrowserTabManagerBottom", new AdShownHandler(this));
                }
            }
        }

        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.facebook.internal.f_2(this));
    }

    @Override
    public final void onDestroy() {
        // The banner was given this activity in onCreate, so it is destroyed with it before the
        // base teardown.
        presenterHolder.getPresenter().onMediaPlay();
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdManager.BannerAd bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdManager.BannerAd bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under closed_tab_id_list, the key onCreate reads back.
        outState.putLongArray("closed_tab_id_list", getDeletedTabIds());
        super.onSaveInstanceState(outState);
    }

    /**
     * Null or empty arrays are ignored; otherwise every id is appended, duplicates included.
     */
    public final void addDeletedTabIds(long[] longArrayExtra) {
        if (longArrayExtra != null && longArrayExtra.length > 0) {
            for (long tabId : longArrayExtra) {
                deletedTabIds.add(tabId);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // started becomes true on every start, whatever setFilterAll or onFilterBatch set earlier.
        presenterHolder.getPresenter().onMediaStop();
        started = true;
    }

    /**
     * Copies the list into a new primitive array on each call. With no deletions it returns an
     * empty array rather than null, so intent extras and saved state get an array.
     */
    public final long[] getDeletedTabIds() {
        long[] longList = new long[deletedTabIds.size()];
        for (int i = 0; i < deletedTabIds.size(); i++) {
            longList[i] = deletedTabIds.get(i);
        }
        return longList;
    }

    @Override
    public final void onFilterBatch(long[] deletedTabIds) {
        // Works like setFilterAll, except that started is cleared instead of being taken from a
        // flag.
        addDeletedTabIds(deletedTabIds);
        presenterHolder.getPresenter().onMediaStop();
        started = false;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showFilterOptions(int selectedTabId, List tabInfos) {
        // Replaces the adapter's list in place and stores the first argument as the adapter's
        // selectedIndex.
        ArrayList tabs = tabAdapter.tabs;
        tabs.clear();
        tabs.addAll(tabInfos);
        tabAdapter.selectedIndex = selectedTabId;
        presenterHolder.getPresenter().onMediaNext();
        // A full refresh is used because the whole list was swapped, which is why the lint warning
        // is suppressed.
        tabAdapter.notifyDataSetChanged();
        // The scroll runs 50 ms later on this thread's looper, so the refreshed grid can lay out
        // before it scrolls to the selected tab.
        new Handler().postDelayed(new ScrollToTabRunnable(this, selectedTabId, tabInfos), 50L);

        View emptyView = findViewById(R.id.empty_view);
        // The empty view is shown only when the new list has no tabs.
        if (!tabInfos.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirmation sheet for closing all tabs, with the positive button styled in red.
     */
    public static class CloseAllTabsDialogFragment extends BottomTipsDialogFragment {
        @Override
        public final void onNegativeClick() {
            dismiss();
        }

        @Override
        public final void onPositiveClick() {
            // getActivity returns null when the fragment is not attached; in that case the click
            // is ignored.
            WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) getActivity();
            if (activity == null) {
                return;
            }
            dismiss();
            // The event is logged first, then the action is handed to the presenter through
            // onMediaPrevious.
            Analytics.getInstance().sendEvent("click_close_all_tab", null);
            activity.presenterHolder.getPresenter().onMediaPrevious();
        }

        @Override
        public final int getPositiveTextColor() {
            return requireContext().getColor(R.color.tips_color_red);
        }

        @Override
        public final Drawable getPositiveBackground() {
            return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
        }
    }
}
