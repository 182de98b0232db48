/*
 * Hosts the downloads screen, with a title bar above a two-page ViewPager2 linked to a TabLayout.
 * Page 0 is looked up as a DownloadedListFragment and page 1 as a DownloadedAlbumListFragment, and
 * the getters return null until a page exists. Each time a page becomes active,
 * triggerChildFragmentActive rebuilds the title bar for it: showAlbumListMenu for page 0 and
 * showFileListMenu for page 1. setDisplayMode later changes the mode button that menu created and
 * forwards the mode to the current page. The fragment registers on the event bus in onViewCreated
 * and unregisters in onDestroy, and refreshes the album red dot on resume and on download events.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.VaultActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import app.controller.AppSettings;
import app.download.DatabaseProvider;
import app.listener.ResultCallbacks;
import app.listener.TitleBarDialogHandler;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.ads.gam.CctUploader;
import app.ads.gam.TabConfigurator;
import app.ui.AppUiHelpers;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import app.video.FeedbackActionHandler;
import mode.IconResolver;
import callback.SortAndDisplayListener;
import license.refresh.LicenseManager;
import app.mvp.BasePresenterFragment;
import app.ui.dialog.SortDialog;
import app.config.AppConfig;
import model.AlbumSortParams;
import app.notification.DailyNotificationConfig;
import nativead.NativeAdRecyclerAdapter;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;

import social.media.downloader.video.picture.saver.R;

/**
 * Receives choices from the sort dialog and the display-mode chooser and routes them to the pages.
 */
public class DownloadedParentListFragment extends BasePresenterFragment<BasePresenter> implements SortAndDisplayListener, SortDialog.SortSelectListener {

    public static final Logger log = Logger.create(DownloadedParentListFragment.class);
    public FrameLayout tabContainer;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Shared by both pages, and its button list is replaced wholesale whenever a page's menu is
     * rebuilt.
     */
    public TitleBar titleBar;

    // ViewPager2 tags its page fragments "f" + item id
    @Nullable
    public final DownloadedListFragment getFileListFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f0");
        // Returns null both before page 0 is created and when that tag holds another fragment
        // type.
        return (fragment instanceof DownloadedListFragment) ? (DownloadedListFragment) fragment : null;
    }

    @Nullable
    public final DownloadedAlbumListFragment getAlbumListFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f1");
        return (fragment instanceof DownloadedAlbumListFragment) ? (DownloadedAlbumListFragment) fragment : null;
    }

    /**
     * Stores the chosen sort type under "sort_type" before applying it, and applies it only to the
     * file list page. requireNonNull throws NullPointerException if that page has not been created
     * yet.
     */
    @Override
    public final void onSortSelected(int i) {
        Context context = requireContext();
        AppSettings.prefs.putInt(context, i, "sort_type");
        DownloadedListFragment fileListFragment = getFileListFragment();
        Objects.requireNonNull(fileListFragment);
        fileListFragment.onSortSelected(i);
    }

    public TitleBar.ButtonItem popupDisplayModeItem;
    public TitleBar.ButtonItem displayModeItem;
    public TitleBar.ButtonItem filterItem;

    /**
     * Builds the page 0 title bar from an upgrade entry for non-pro users only, a filter entry,
     * the display-mode entry whose icon comes from i, sort and feedback. The upgrade and filter
     * entries start hidden, and setVisibleButtonCount(3) caps how many buttons appear.
     */
    public final void showAlbumListMenu(int i) {
        ArrayList<TitleBar.ButtonItem> mSubMenuItems = new ArrayList<>();
        // Add upgrade button view
        if (!LicenseManager.getInstance().isPro()) {
            View layoutView = View.inflate(getContext(), R.layout.title_button_view_pro, null);
            TitleBar.ButtonItem upgradeItem = new TitleBar.ButtonItem(new TitleBar.ButtonText(getString(R.string.upgrade_to_pro)),
                    layoutView, new LicenseUpgradeListener(this));
            upgradeItem.visible = false;
            mSubMenuItems.add(upgradeItem);
        }
        filterItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_filter),
                new TitleBar.ButtonText(getString(R.string.filter)),
                new CctUploader(this));
        filterItem.visible = false;
        mSubMenuItems.add(filterItem);
        displayModeItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(AppUiHelpers.getViewModeIcon(i)),
                new TitleBar.ButtonText(getString(R.string.display_mode)),
                new MenuActionListener(this));
        mSubMenuItems.add(displayModeItem);
        mSubMenuItems.add(new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_sort),
                new TitleBar.ButtonText(getString(R.string.sort)),
                new ResultCallbacks(this)));
        Log.e("~~~~", "Feedback icon res id: 2131232031");
        mSubMenuItems.add(new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_feedback),
                new TitleBar.ButtonText(getString(R.string.feedback)),
                new FeedbackActionHandler(this)));
        TitleBar.Configure configure = titleBar.getConfigure();
        // Starts from a reset configuration, so every rebuild sets elevation, background, buttons
        // and colors again.
        configure.reset();
        TitleBar titleBar = configure.titleBar;
        titleBar.elevation = 0.0F;
        titleBar.titleBackgroundColor = this.requireContext().getColor(R.color.transparent);
        titleBar.viewButtons = mSubMenuItems;
        configure.setVisibleButtonCount(3);
        titleBar.titleTextColor = requireContext().getColor(R.color.text_common_color_first);
        // Only in MainActivity does this menu set a popup background; elsewhere it sets none.
        if (getActivity() instanceof MainActivity) {
            titleBar.popupMenuBackground = getActivity().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        }
        configure.apply();
    }

    /**
     * Builds the page 1 title bar from a hidden upgrade entry for non-pro users, create-folder,
     * the display-mode entry kept in popupDisplayModeItem, and feedback. Unlike the page 0 menu it
     * has no filter or sort, and it sets a default popup background that MainActivity then
     * replaces.
     */
    public final void showFileListMenu(int i) {
        ArrayList<TitleBar.ButtonItem> mTitleSubItems = new ArrayList<>();
        if (!LicenseManager.getInstance().isPro()) {
            // Add upgrade button view
            View layoutView = View.inflate(getContext(), R.layout.title_button_view_pro, null);
            TitleBar.ButtonItem upgradeItem = new TitleBar.ButtonItem(
                    new TitleBar.ButtonText(getString(R.string.upgrade_to_pro)),
                    layoutView, new LicenseUpgradeListener(this));
            upgradeItem.visible = false;
            mTitleSubItems.add(upgradeItem);
        }
        mTitleSubItems.add(new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_create_album),
                new TitleBar.ButtonText(getString(R.string.create_folder)),
                new CreateAlbumClickListener(this)));
        popupDisplayModeItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(AppUiHelpers.getViewModeIcon(i)),
                new TitleBar.ButtonText(getString(R.string.display_mode)),
                new TitleBarDialogHandler(this)
        );
        mTitleSubItems.add(popupDisplayModeItem);
        mTitleSubItems.add(new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_feedback),
                new TitleBar.ButtonText(getString(R.string.feedback)),
                new FeedbackActionHandler(this)));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.reset();
        TitleBar titleBar = configure.titleBar;
        titleBar.popupMenuBackground = requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu);
        titleBar.elevation = 0.0F;
        titleBar.viewButtons = mTitleSubItems;
        configure.setVisibleButtonCount(3);
        titleBar.titleTextColor = requireContext().getColor(R.color.text_common_color_first);
        if (getActivity() instanceof MainActivity) {
            titleBar.popupMenuBackground = getActivity().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        }
        configure.apply();
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded_parent_list, container, false);
    }

    @Override
    public final void onDestroy() {
        // Pairs with the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskChanged(@NonNull DatabaseProvider.DownloadTaskEvent event) {
        // Only Opened events recheck the dot; other event types are ignored.
        if (event.type == DatabaseProvider.Event.Opened)
            refreshAlbumRedDotStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewDownloadedTaskIntoAlbum(@NonNull DatabaseProvider.DownloadedTaskEvent event) {
        // Every downloaded-task event rechecks the dot, with no type filter.
        refreshAlbumRedDotStatus();
    }

    /**
     * refreshAlbumRedDotStatus does nothing while this is null.
     */
    public View redDotView;

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecks the dot each time the fragment resumes.
        refreshAlbumRedDotStatus();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        tabLayout = view.findViewById(R.id.tab_downloaded);
        tabContainer = view.findViewById(R.id.fl_tab_layout);
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        viewPager = view.findViewById(R.id.view_pager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With autoRefresh true the mediator builds the tabs from the adapter, and
        // TabConfigurator, given the root view, sets up each tab.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabConfigurator(this, view))
                .attach();
        // Adjusts the title bar's inner layout: the title gets a 6dp start margin, and the right
        // button container is pinned to the parent end with a 6dp end margin.
        RelativeLayout modeView = (RelativeLayout) titleBar.findViewById(R.id.mode_view);
        TextView titleViewHolder = (TextView) modeView.findViewById(R.id.th_tv_title);
        titleViewHolder.setTypeface(AppConfig.TypefaceHolder.typeface);
        LinearLayout rightButtonContainer = (LinearLayout) modeView.findViewById(R.id.ll_right_button_container);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleParams.setMarginStart(DensityUtil.dpToPx(6.0f));
        titleViewHolder.setLayoutParams(titleParams);
        RelativeLayout.LayoutParams rightContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightContainerParams.setMarginEnd(DensityUtil.dpToPx(6.0f));
        rightContainerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightButtonContainer.setLayoutParams(rightContainerParams);
        titleBar.setTitleBackgroundColor(requireContext().getColor(R.color.transparent));
        // The bar is reset once before the first menu is built, and the apply() after the branch
        // runs in every activity.
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.reset();
        TitleBar titleBar = configure.titleBar;
        // reset() leaves no back button.
        titleBar.titleTextColor = requireContext().getColor(R.color.text_common_color_first);
        titleBar.elevation = 0.0f;
        if (getActivity() instanceof MainActivity) {
            titleBar.popupMenuBackground = getActivity().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
            configure.apply();
        }
        configure.apply();

        // Parses the stored display mode into sort params and maps their mode through IconResolver
        // to the value that showAlbumListMenu turns into the initial display-mode icon.
        AlbumSortParams sortParams = new AlbumSortParams();
        sortParams.parse(AppSettings.getDisplayMode(requireContext()));
        showAlbumListMenu(IconResolver.resolve(sortParams.mode));
        // Registration comes only after the views and the first menu are in place.
        EventBus.getDefault().register(this);
        ScreenUtils.adjust(2, tabContainer);
    }

    /**
     * Sets the album red dot from the stored count of newly highlighted albums. It returns early
     * inside VaultActivity, when there is no dot view, or while the parent DownloadedTabFragment
     * is inactive. With a positive count, a current album page clears the stored list and hides
     * the dot, and any other page shows it. A count of zero or less hides it.
     */
    public final void refreshAlbumRedDotStatus() {
        log.debug("refreshAlbumRedDotStatus");
        if (getActivity() instanceof VaultActivity)
            return;
        if (redDotView == null) {
            return;
        }
        Fragment f = getParentFragment();
        // A parent of any other type, or no parent, counts as active.
        if (f instanceof DownloadedTabFragment ? !((DownloadedTabFragment) f).isActive : false) {
            log.debug("Not active, cancel refreshAlbumRedDotStatus");
            return;
        }
        if (AppSettings.getNewHighlightAlbumCount(requireContext()) > 0) {
            if (getCurrentFragment() instanceof DownloadedAlbumListFragment) {
                FragmentActivity activity = getActivity();
                AppSettings.logger.debug("clearNewHighlightAlbumList");
                // Clearing happens only while the album page is current, so the dot stays until
                // albums are viewed.
                AppSettings.prefs.putString(activity, "new_highlist_album_list", null);
                redDotView.setVisibility(View.GONE);
            } else {
                log.debug("current not DownloadedAlbumListFragment");
                redDotView.setVisibility(View.VISIBLE);
            }
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null before onViewCreated sets viewPager. Any index other than 0 maps to the album
     * page, and either getter can still return null.
     */
    @Nullable
    public final Fragment getCurrentFragment() {
        if (viewPager == null)
            return null;
        return viewPager.getCurrentItem() == 0 ? getFileListFragment() : getAlbumListFragment();
    }

    /**
     * Activates the current page and rebuilds the title bar for it. For the file list this marks
     * it active, saves its state, reloads ads after more than a minute away, records the active
     * time, resets both unread-notification markers and updates its title bar. The album list gets
     * onActive. Nothing happens when the fragment is not added or no page exists.
     */
    public final void triggerChildFragmentActive() {
        if (!isAdded())
            return;
        Fragment childFragment = this.getCurrentFragment();
        log.debug("triggerChildFragmentActive, currentFragment:" + childFragment);
        if (childFragment instanceof DownloadedListFragment) {
            DownloadedListFragment fileListFragment = (DownloadedListFragment) childFragment;
            if (fileListFragment.getContext() != null) {
                DownloadedListFragment.LOG.debug("onActive");
                fileListFragment.isActive = true;
                fileListFragment.saveState();
                // A lastActiveTime of 0 means it was never activated, so the first activation
                // skips the ad check.
                if (fileListFragment.lastActiveTime > 0L) {
                    long elapsed = SystemClock.elapsedRealtime() - fileListFragment.lastActiveTime;
                    boolean debug = AppConfig.debug;
                    // Refresh ads after being inactive for more than a minute
                    if (elapsed > 60000L) {
                        NativeAdRecyclerAdapter adAdapter = fileListFragment.adapter;
                        if (adAdapter != null) {
                            adAdapter.reloadAds();
                        }
                    }
                }
                // Recorded after the check, so the next activation measures from now.
                fileListFragment.lastActiveTime = SystemClock.elapsedRealtime();
                DailyNotificationConfig.reset(fileListFragment.getContext(), "from_unread_video_notification");
                DailyNotificationConfig.reset(fileListFragment.getContext(), "from_unread_image_notification");
                fileListFragment.updateTitleBar();
            }
            // Runs even when the fragment has no context, using its displayMode as it stands.
            showAlbumListMenu(fileListFragment.displayMode);
        } else if (childFragment instanceof DownloadedAlbumListFragment) {
            DownloadedAlbumListFragment albumListFragment = (DownloadedAlbumListFragment) childFragment;
            albumListFragment.onActive();
            showFileListMenu(albumListFragment.displayMode);
        }
    }

    /**
     * Does nothing before the pager exists. Otherwise it swaps the icon on the current page's mode
     * entry and passes the mode to that page's fragment if it exists. For example, on page 1
     * popupDisplayModeItem gets the new icon and the album list is updated.
     */
    @Override
    public final void setDisplayMode(int displayMode) {
        if (viewPager == null) {
            return;
        }
        // displayModeItem is only set by showAlbumListMenu and popupDisplayModeItem only by
        // showFileListMenu; each stays null until its menu first runs.
        TitleBar.ButtonItem modeItem = viewPager.getCurrentItem() == 0 ? displayModeItem : popupDisplayModeItem;
        if (modeItem != null) {
            modeItem.icon = new TitleBar.ButtonIcon(AppUiHelpers.getViewModeIcon(displayMode));
            titleBar.updateButtons();
        }
        if (viewPager.getCurrentItem() == 0) {
            DownloadedListFragment fileListFragment = this.getFileListFragment();
            if (fileListFragment != null) {
                fileListFragment.setDisplayMode(displayMode);
            }
        } else {
            DownloadedAlbumListFragment albumListFragment = this.getAlbumListFragment();
            if (albumListFragment != null) {
                albumListFragment.setDisplayMode(displayMode);
            }
        }
    }
}
