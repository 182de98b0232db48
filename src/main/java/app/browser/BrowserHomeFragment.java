/*
 * Home page of the in-app browser. It shows a four-column bookmark grid that folds to eight
 * entries, a title bar with an overflow menu, a search-engine picker popup, an optional set-PIN
 * tip and an ad slot. The presenter pushes data in through showTags and onTagSelected, and the
 * fragment calls the presenter back through presenterHolder. onViewCreated wires every view and
 * registers with EventBus last, and onDestroyView unregisters. setupTitleBar rebuilds the whole
 * title bar on view creation, on each onStart and on every license change; a license change also
 * decides whether the ad slot is hidden or an ad load starts.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.impl.y8_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import ads.AdManager;
import analytics.Analytics;
import app.data.Bookmark;
import app.controller.AppSettings;
import app.controller.LockPinManager;
import app.download.view.SelectAllView;
import app.download.view.TagView;
import app.zenriza.PlayerClickListener;
import app.graphics.compat.NewTabClickListener;
import app.graphics.compat.ShowTabsClickListener;
import license.refresh.LicenseManager;
import license.refresh.LicenseManager.LicenseStatusChangedEvent;
import app.listener.PreviewDialogClickListener;
import app.listener.PlayerMenuClickListener;
import app.listener.ResultCallback2;
import app.module.Logger;
import app.mvp.BasePresenterFragment;
import app.presenter.PresenterBinding;
import app.ui.dialog.BookmarkDeleteDialog;
import app.ui.widget.AbstractItemHolder;
import app.ui2.BookmarkGridAdapter;
import app.util2.DensityUtil;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;
import app.video.ClickListener;
import app.video.ResultHandler;
import app.video.SearchEngineToggleListener;
import app.video.VolumeButtonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(WebBrowserHomePresenter.class)
public class BrowserHomeFragment extends BasePresenterFragment<SelectAllView> implements TagView {

    public static final Logger LOG = Logger.create(BrowserHomeFragment.class);

    /**
     * Fold toggle under the bookmark grid. showTags shows it only when there are more than eight
     * bookmarks, and picks the down or up arrow from bookmarksFolded.
     */
    public AppCompatImageView foldArrow;
    public BookmarkGridAdapter bookmarkAdapter;
    public ViewGroup adContainer;
    public RelativeLayout searchView;
    public ImageView searchEngineIcon;
    public LinearLayout searchEngineList;
    public ImageView bingChecked;
    public ImageView yahooChecked;
    public PopupWindow searchEnginePopup;
    public RelativeLayout setPinView;
    public ActivityResultLauncher<Intent> filePickerLauncher;
    /**
     * Handle of the ad load started by refreshAdContainer. While it is non-null,
     * refreshAdContainer starts no second load. onDestroy destroys it.
     */
    @Nullable
    public AdManager.AdLoader2 presenterSubscription;
    public ImageView backButton;
    public ImageView forwardButton;
    public ActivityResultLauncher<Intent> pinSetupLauncher;
    /**
     * Read by showTags: while this is true, a list longer than eight is cut to its first eight
     * entries.
     */
    public boolean bookmarksFolded = true;
    /**
     * Tab-count badge, inflated anew by each setupTitleBar call. onTagSelected writes into the
     * latest one and does nothing while it is still null.
     */
    public View tabCountView;
    public boolean defaultExpanded = true;
    public ImageView duckChecked;
    public ImageView googleChecked;
    public ImageView foldImage;
    /**
     * One instance serves both the engine icon and the fold image, so tapping either has the same
     * effect.
     */
    public final SearchEngineToggleListener foldClickListener = new SearchEngineToggleListener(this, 1);
    /**
     * Shared by all four engine rows in the popup.
     */
    public final SearchEngineClickListener searchEngineClickListener = new SearchEngineClickListener(this, 0);
    /**
     * Handed to the bookmark adapter as its host in onViewCreated.
     */
    public final AdapterCallback adapterCallback = new AdapterCallback(this);

    /** Lets the bookmark grid's rows reach this home page. */
    public static final class AdapterCallback {
        public final BrowserHomeFragment owner;

        public AdapterCallback(BrowserHomeFragment owner) {
            this.owner = owner;
        }
    }

    public BrowserHomeFragment() {
    }

    @Override
    public void showTags(ArrayList tags) {
        // Clears the loading flag that onViewCreated set, whatever the list size.
        bookmarkAdapter.isLoading = false;
        // While folded only the first eight bookmarks are shown
        if (tags.size() > 8) {
            // With 12 tags, folded shows tags 0 to 7 with a down arrow, and unfolded shows all 12
            // with an up arrow. With 8 or fewer tags the arrow is hidden, since there is nothing
            // to fold.
            if (this.bookmarksFolded) {
                // subList gives a view of tags, not a copy.
                bookmarkAdapter.setBookmarks(tags.subList(0, 8));
                foldArrow.setVisibility(View.VISIBLE);
                foldArrow.setImageResource(R.drawable.ic_arrow_down);
            } else {
                bookmarkAdapter.setBookmarks(tags);
                foldArrow.setVisibility(View.VISIBLE);
                foldArrow.setImageResource(R.drawable.ic_arrow_up);
            }
        } else {
            bookmarkAdapter.setBookmarks(tags);
            foldArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTagSelected(int count) {
        if (this.tabCountView != null) {
            ((TextView) this.tabCountView.findViewById(R.id.tv_tab_count)).setText(count >= 100 ? "···" : String.format(Locale.getDefault(), "%d", count));
        }
    }

    /**
     * Expected on the parent fragment. onViewCreated asks it whether back and forward navigation
     * are possible.
     */
    public interface BrowserHost {
        boolean goBack();

        boolean canGoBack();

        boolean canGoForward();

        void reloadPage();

        void openHistory();

        void canGoForwardAndNavigate();

        void openSettings();

        void openBookmark(Bookmark bookmark);

        void openEditionUrlPage();
    }

    /**
     * Maps the stored engine name to its icon; a name outside the four cases leaves the current
     * icon unchanged. It runs in onViewCreated and in onStart, so a change made elsewhere shows
     * when the user returns.
     */
    public void updateSearchEngineIcon() {
        String searchEngine = AppSettings.getSearchEngine(this.requireContext());
        switch (searchEngine) {
            case "Bing":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_bing);
                break;
            case "Yahoo":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_yahoo);
                break;
            case "Google":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_google);
                break;
            case "DuckDuckGo":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_duck);
                break;
        }
    }

    /**
     * Rebuilds the title bar from scratch, so calling it again replaces the buttons, the badge
     * view and the back and forward views. It does nothing when the fragment has no context.
     */
    public void setupTitleBar(View rootView) {
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        RelativeLayout titleBarModeView = titleBar.findViewById(R.id.mode_view);
        LinearLayout buttonContainer = titleBarModeView.findViewById(R.id.ll_right_button_container);
        ImageView imageView = titleBarModeView.findViewById(R.id.th_btn_title_left_button);
        RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsLeft.setMarginStart(DensityUtil.dpToPx(16));
        imageView.setLayoutParams(paramsLeft);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMarginEnd(DensityUtil.dpToPx(6));
        params.addRule(21);
        buttonContainer.setLayoutParams(params);
        // Buttons are added in a fixed order. The upgrade entry (added first) and the feedback
        // entry exist only for non-pro users, so the list has 5 items for pro users and 7
        // otherwise.
        ArrayList<TitleBar.ButtonItem> items = new ArrayList<>();
        // Passed to setVisibleButtonCount. It becomes 3 when the upgrade button is added at the front of the
        // list.
        int initialPos = 2;
        if (!LicenseManager.getInstance().isPro()) {
            View rootView2 = View.inflate(getContext(), R.layout.title_button_view_pro, null);
            TitleBar.ButtonItem sub13 = new TitleBar.ButtonItem(new TitleBar.ButtonText(getString(R.string.upgrade_to_pro)), rootView2, new PlayerClickListener(this, 1));
            // Unlike the menu entries below, the upgrade button is kept out of the overflow menu.
            sub13.showInMore = false;
            items.add(sub13);
            initialPos = 3;
        }
        // The previous badge view is dropped, and its text is not carried over to the new one.
        this.tabCountView = View.inflate(getContext(), R.layout.title_button_view_tab_count, null);
        TitleBar.ButtonItem item2 = new TitleBar.ButtonItem();
        item2.customView = this.tabCountView;
        item2.action = new ShowTabsClickListener(this, 4);
        items.add(item2);
        TitleBar.ButtonItem item3 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_add_new_tab), new TitleBar.ButtonText(this.getString(R.string.open_new_tab)), new NewTabClickListener(this, 4));
        item3.showInMore = true;
        item3.textColorRes = R.color.text_common_color_first;
        items.add(item3);
        TitleBar.ButtonItem item4 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_history_in_web_browser), new TitleBar.ButtonText(this.getString(R.string.history_record)), new com.applovin.impl.sdk.ad.q_2(this));
        item4.showInMore = true;
        item4.textColorRes = R.color.text_common_color_first;
        items.add(item4);
        if (!LicenseManager.getInstance().isPro()) {
            TitleBar.ButtonItem item6 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_feedback), new TitleBar.ButtonText(this.getString(R.string.feedback)), new FeedbackClickListener(this));
            item6.showInMore = true;
            item6.textColorRes = R.color.text_common_color_first;
            items.add(item6);
        }
        TitleBar.ButtonItem item7 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_setting_in_web_browser), new TitleBar.ButtonText(this.getString(R.string.settings)), new com.applovin.impl.sdk.ad.r_2(this));
        item7.showInMore = true;
        item7.textColorRes = R.color.text_common_color_first;
        items.add(item7);
        TitleBar.ButtonItem item5 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_exit_in_menu), new TitleBar.ButtonText(this.getString(R.string.exit)), new AdResponseCallback(this));
        item5.showInMore = true;
        item5.textColorRes = R.color.text_common_color_first;
        items.add(item5);
        // Header of the overflow popup. Refresh and bookmark get disabled icons here; back and
        // forward get their icons and enabled state in onViewCreated, and only when a url_id
        // argument is present.
        View customHeaderView = View.inflate(getContext(), R.layout.view_titlebar_popup_menu_header, null);
        customHeaderView.setBackground(getContext().getDrawable(R.drawable.shape_bg_title_popup_menu_header));
        ((ImageView) customHeaderView.findViewById(R.id.img_refresh)).setImageDrawable(getContext().getDrawable(R.drawable.ic_vector_refresh_in_web_browser_disabled));
        this.backButton = customHeaderView.findViewById(R.id.img_back);
        backButton.setOnClickListener(new NavigateBackClickListener(this, titleBar));
        this.forwardButton = customHeaderView.findViewById(R.id.img_forward);
        forwardButton.setOnClickListener(new BackClickListener(this, titleBar));

        ((ImageView) customHeaderView.findViewById(R.id.img_bookmark)).setImageResource(R.drawable.ic_vector_no_star_disable);
        // The title-bar fields are assigned between configure.reset() and configure.apply(). Keep
        // new assignments inside that bracket.
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.reset();
        titleBar.elevation = 0.0f;
        titleBar.popupHeaderView = customHeaderView;
        titleBar.titleBackgroundColor = context.getColor(R.color.transparent);
        titleBar.iconColor = this.requireContext().getColor(R.color.text_common_color_first);
        titleBar.popupMenuBackground = this.requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        titleBar.viewButtons = items;
        configure.setVisibleButtonCount(initialPos);
        this.requireContext().getColor(R.color.title_bar_popup_menu_splitter_color);
        DensityUtil.dpToPx(1);
        configure.apply();
    }

    /**
     * The guards run in order: with no ad slot yet (before onViewCreated) it does nothing; with a
     * load already started it does nothing; for pro users it hides the slot; only then does it
     * start a new load. Because the started-load check comes first, a user who turns pro after a
     * load began is handled by the license event handler, which hides the slot itself.
     */
    public void refreshAdContainer() {
        if (adContainer == null) return;
        if (presenterSubscription != null) return;
        if (LicenseManager.getInstance().isPro()) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        presenterSubscription = AdManager.getInstance().loadAd(new ResultAndAdListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_web_browser_home, container, false);
    }


    @Override
    public void onDestroy() {
        // Releases the ad loader, if one was started, before the fragment is torn down.
        if (this.presenterSubscription != null) {
            this.presenterSubscription.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the end of onViewCreated, so a recreated view can
        // register again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        LOG.debug("onLicenseStatusChangedEvent");
        View rootView = getView();
        if (rootView != null) {
            setupTitleBar(rootView);
            presenterHolder.getPresenter().onSelectAllCancel();
        }
        if (LicenseManager.getInstance().isPro()) {
            adContainer.setVisibility(View.GONE);
        } else {
            refreshAdContainer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pro users get the ad slot hidden; other users get an ad load if none has started.
        if (LicenseManager.getInstance().isPro()) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            refreshAdContainer();
        }
        View rootView = getView();
        if (rootView != null) {
            setupTitleBar(rootView);
            presenterHolder.getPresenter().onSelectAllCancel();
        }
        presenterHolder.getPresenter().onSelectAllCancel();
        updateSearchEngineIcon();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Launchers are registered here, while the fragment is still only created. AndroidX
        // refuses registration once the fragment is past that state, so this must not move to
        // onStart or later.
        this.filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback2(this));
        this.setupTitleBar(view);
        ThinkRecyclerView bookmarkList = view.findViewById(R.id.rv_bookmarks);
        bookmarkList.setHasFixedSize(false);
        bookmarkList.setNestedScrollingEnabled(false);
        // Four columns, so the eight folded bookmarks fill two rows.
        bookmarkList.setLayoutManager(new GridLayoutManager(this.requireContext(), 4));
        TextView viewGuideLabel = view.findViewById(R.id.tv_view_guide);
        viewGuideLabel.setOnClickListener(new com.vungle.ads.d_2(this, 3));
        this.bookmarkAdapter = new BookmarkGridAdapter(this.requireContext());
        this.bookmarkAdapter.hostActivity = this.getActivity();
        this.bookmarkAdapter.host = adapterCallback;
        // Stays true until the presenter's first showTags call.
        this.bookmarkAdapter.isLoading = true;
        bookmarkList.c = this.bookmarkAdapter;
        View emptyView = view.findViewById(R.id.empty_view);
        bookmarkList.b = emptyView;
        bookmarkList.b();
        bookmarkList.setAdapter(bookmarkAdapter);
        this.foldArrow = view.findViewById(R.id.img_arrow_up_or_down);
        this.foldArrow.setOnClickListener(new ToggleClickListener(this, 0));
        TextView searchInput = view.findViewById(R.id.tv_search);
        searchInput.setOnClickListener(new VolumeButtonListener(this, 1));
        this.adContainer = view.findViewById(R.id.ad_container);
        this.searchView = view.findViewById(R.id.rl_search_view);
        View searchEngineView = View.inflate(this.requireContext(), R.layout.view_search_engin_list_popup_window, null);
        this.searchEngineList = searchEngineView.findViewById(R.id.ll_search_engin_list);
        searchEngineList.setOnTouchListener(new TouchConsumer());

        // The popup is focusable and takes outside touches, so tapping outside it or pressing back
        // closes it and the dismiss listener runs.
        this.searchEnginePopup = new PopupWindow(searchEngineView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.searchEnginePopup.setTouchable(true);
        this.searchEnginePopup.setOutsideTouchable(true);
        this.searchEnginePopup.setOnDismissListener(new PopupDismissListener(this));

        this.searchEngineIcon = view.findViewById(R.id.img_search_engin);
        this.searchEngineIcon.setOnClickListener(this.foldClickListener);

        this.foldImage = view.findViewById(R.id.img_fold);
        foldImage.setOnClickListener(this.foldClickListener);

        this.googleChecked = searchEngineView.findViewById(R.id.img_google_search_engin_checked);
        this.bingChecked = searchEngineView.findViewById(R.id.img_bing_search_engin_checked);
        this.yahooChecked = searchEngineView.findViewById(R.id.img_yahoo_search_engin_checked);
        this.duckChecked = searchEngineView.findViewById(R.id.img_duck_search_engin_checked);
        RelativeLayout duckLayout = searchEngineView.findViewById(R.id.rl_duck);
        duckLayout.setOnClickListener(this.searchEngineClickListener);
        RelativeLayout googleLayout = searchEngineView.findViewById(R.id.rl_google);
        googleLayout.setOnClickListener(this.searchEngineClickListener);
        RelativeLayout bingLayout = searchEngineView.findViewById(R.id.rl_bing);
        bingLayout.setOnClickListener(this.searchEngineClickListener);
        RelativeLayout yahooLayout = (RelativeLayout) searchEngineView.findViewById(R.id.rl_yahoo);
        yahooLayout.setOnClickListener(this.searchEngineClickListener);
        this.updateSearchEngineIcon();

        this.setPinView = view.findViewById(R.id.rl_set_pin);
        this.setPinView.setOnClickListener(new ClickListener(this, 1));
        // The tip shows only when there is no lock PIN and need_to_show_set_pin_tips is true,
        // which is the default. A set PIN hides it, no PIN with the flag cleared hides it, and no
        // PIN with the flag never written shows it.
        if (!(new LockPinManager(getContext())).hasLockPin()) {
            Context context = this.getContext();
            boolean showLockTips = AppSettings.prefs.getBoolean(context, "need_to_show_set_pin_tips", true);
            if (showLockTips) {
                this.setPinView.setVisibility(View.VISIBLE);
            } else {
                this.setPinView.setVisibility(View.GONE);
            }
        } else {
            this.setPinView.setVisibility(View.GONE);
        }

        ImageView closeBtn = view.findViewById(R.id.img_close);
        closeBtn.setOnClickListener(new PreviewDialogClickListener(this, 2));
        Button setupBtn = view.findViewById(R.id.btn_set_up);
        setupBtn.setOnClickListener(new PlayerMenuClickListener(this, 2));
        this.pinSetupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 2));
        presenterHolder.getPresenter().onSelectAllDone();
        refreshAdContainer();
        presenterHolder.getPresenter().onSelectAllCancel();
        // The header's back and forward buttons are set only when a positive url_id argument is
        // present. If the parent is not a BrowserHost, both flags stay false, so both buttons show
        // disabled icons and ignore taps.
        if (getArguments() != null && getArguments().getLong("url_id") > 0) {
            boolean canForward = false;
            boolean canBack = false;
            Fragment parent = getParentFragment();
            if (parent instanceof BrowserHost) {
                BrowserHost host = (BrowserHost) parent;
                canForward = host.canGoForward();
                canBack = host.canGoBack();
            }
            // These fields are unset when setupTitleBar returned early for lack of a context.
            if (backButton != null) {
                backButton.setImageResource(canBack ? R.drawable.ic_vector_backward_enabled : R.drawable.ic_vector_backward_disabled);
                backButton.setEnabled(canBack);
            }
            if (forwardButton != null) {
                forwardButton.setImageResource(canForward ? R.drawable.ic_vector_forward_enabled : R.drawable.ic_vector_forward_disabled);
                forwardButton.setEnabled(canForward);
            }
        }
        // Registered last, after adContainer and the title bar exist, so an early license event
        // finds them set.
        EventBus.getDefault().register(this);
        ScreenUtils.applyStatusBarPadding(2, view.findViewById(R.id.title_bar));
    }

    /**
     * Delete confirmation that must be shown as a child of BrowserHomeFragment: a null parent
     * skips everything, and any other parent type fails the cast. The analytics event, carrying
     * the URL and its domain, is sent only when url is non-null. The presenter is told about urlId
     * either way.
     */
    public static class BookmarkDeleteHandler extends BookmarkDeleteDialog {

        @Override
        public void deleteBookmark(long urlId, String url) {
            BrowserHomeFragment fragment = (BrowserHomeFragment) getParentFragment();
            if (fragment != null) {
                if (url != null) {
                    Analytics analytics = Analytics.getInstance();
                    HashMap map = y8_2.a("web_url", url);
                    map.put("web_url_host", FormatUtils.getDomain(url));
                    analytics.sendEvent("click_delete_bookmark_in_main_page", map);
                }
                fragment.presenterHolder.getPresenter().onDeselectItem(urlId);
            }
        }
    }

    public static class LockTipsDialogFragment extends AbstractItemHolder {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_enable_lock_tips, container);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            View setUpNow = view.findViewById(R.id.btn_set_up_now);
            setUpNow.setOnClickListener(new DispatchClickListener(this, 0));
        }
    }

    public static class EnableLockDialogFragment extends AbstractItemHolder {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_enable_lock_in_setting, container);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            View knowBtn = view.findViewById(R.id.btn_i_know);
            knowBtn.setOnClickListener(new com.bytedance.sdk.openadsdk.activity.single.h_2(this, 2));
        }

        /** Shows the dialog on the host's child fragment manager, so that it finds its host as parent. */
        public final void showInFragment(Fragment host, String tag) {
            show(host.getChildFragmentManager(), tag);
        }
    }
}
