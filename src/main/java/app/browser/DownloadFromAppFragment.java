package app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.bumptech.glide.Glide;
import androidx.lifecycle.Lifecycle;

import com.applovin.impl.a9_2;
import com.applovin.impl.aa_2;
import com.applovin.impl.g9_2;
import com.applovin.impl.l9_2;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.DownloadFromAppPresenter;
import com.drasavik.main.ui.view.DownloadBottomSheetView;
import com.drasavik.main.ui.view.VDWebView;

import adformat.AdFormat2;
import ads.AdManager;
import analytics.Analytics;
import app.anim.ViewAnimationRunnable;
import app.click.IndexedClickListener;
import app.click.IndexedViewClickListener;
import app.consent.ConsentHelper;
import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.controller.LockPinManager;
import app.dispatch2.ActionDispatcher;
import app.dispatch2.PlayerActionListener;
import app.download.view.LifecycleView;
import app.download.view.NotifyView;
import license.refresh.LicenseManager.LicenseStatusChangedEvent;
import app.floating.FloatingMuteClickHandler;
import app.listener.DialogClickListener;
import app.listener.DialogResultHandler;
import app.listener.MultiClickListener;
import app.listener.SearchEngineClickListener;
import app.detect.ActionItem;
import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Logger;
import app.presenter.PresenterBinding;
import app.result.FilePickerResultCallback;
import app.result.GalleryResultCallback;
import app.sheet.MaskClickListener;
import admob.adapter.CallbackRunnable;
import text.PathJoiner;
import tracking.AnalyticsTracker;
import app.ui.ClickableLinkSpan;
import app.ui.base.TitleBarFragment;
import app.ui.dialog.AppNavigationDialog;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.ConfirmBottomTipsFragment;
import app.ui.dialog.DetectingDialogFragment;
import app.ui.dialog.ErrorMessageDialogFragment;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.listener.OpenWhatsappDelegate;
import app.ui2.ActionClickListener;
import app.ui2.PlayerControlClickListener;
import app.ui2.TypedClickListener;
import app.util2.Cache;
import app.util2.ScreenUtils;
import app.video.ResultHandler;
import license.refresh.LicenseManager;
import subtitle2.SubtitleSettingsHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterBinding(DownloadFromAppPresenter.class)
public class DownloadFromAppFragment extends TitleBarFragment<LifecycleView> implements NotifyView {

    public static final Logger log = Logger.create(DownloadFromAppFragment.class);

    public TextView navigationTipsView;
    public TextView searchView;
    public RelativeLayout continueBrowserView;
    public TextView continueBrowserUrl;
    /** The url of the current tab's page, read back from its saved history, that the banner offers to continue. */
    public String lastVisitUrl;
    public ImageView webIconView;
    public ImageView closeContinueBrowserView;
    public RelativeLayout facebookLayout;
    public RelativeLayout instagramLayout;
    public RelativeLayout tiktokLayout;
    public RelativeLayout threadsLayout;
    public RelativeLayout twitterLayout;
    public RelativeLayout whatsAppLayout;
    public RelativeLayout telegramLayout;
    public RelativeLayout othersLayout;
    public FrameLayout adContainer;
    public TextView tabCountView;
    public DownloadBottomSheetView webBrowserArea;
    public RelativeLayout searchLayout;
    public RelativeLayout howToDownloadTipsLayout;
    public TextView howToDownloadTipsOkView;
    public RelativeLayout setPinTipsView;
    public View maskView;
    public AdManager.AdLoader2 adLoader;

    /**
     * Set to the title bar height in onTitleBarReady and passed as "top_margin" to the select
     * dialogs; it stays 0 until the title bar has been configured once.
     */
    public float topMargin;
    public boolean firstShow = true;
    /**
     * SystemClock.uptimeMillis() taken when a detection starts, so it is unaffected by wall-clock
     * changes.
     */
    public long detectStartTime;
    public int detectCount;
    /**
     * Defaults to 8, the same value that onAppDetected routes to the link-copied dialog instead of
     * a detection.
     */
    public int detectAppType = 8;
    /** What the last detection found on the page: images and videos. */
    public int imageCount;
    public int videoCount;
    /** True while this tab is in front; gates showNotificationText. */
    public boolean active;
    public String currentUrl = null;
    /**
     * Reset to 0 by every startDetectFromApp; showMediaSelectDialog passes display_mode 0 when it
     * is 0 and 1 for any other value.
     */
    public int displayMode;
    /**
     * Created on first use in startDetectFromApp; it holds only the detection timeout, so
     * cancelDetect can clear it with removeCallbacksAndMessages(null).
     */
    public Handler handler;
    /**
     * True from the start of a detection until cancelDetect clears it; a new detection that finds
     * it still true reports the previous url before replacing the timeout.
     */
    public boolean detectPending;
    public String pendingUrl = null;
    /**
     * Uptime in milliseconds used by refreshNativeAd to hold ad reloads to at most one per minute.
     */
    public long lastAdRefreshTime = 0;
    public ConsentHelper consentHelper;
    public ImageView foldIcon;
    public LinearLayout searchEngineList;
    public ImageView duckChecked;
    public ImageView googleChecked;
    public ImageView bingChecked;
    public ImageView yahooChecked;
    public PopupWindow searchEnginePopup;
    public boolean defaultExpanded = true;

    public ImageView searchEngineIcon;
    public boolean detectFinished = false;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> galleryLauncher;
    public ActivityResultLauncher<Intent> filePickerLauncher;
    public ActivityResultLauncher<Intent> downloadLauncher;
    public ActivityResultLauncher<Intent> dialogLauncher;
    public ActivityResultLauncher<Intent> passcodeLauncher;
    /**
     * Its result launcher is registered at the start of onViewCreated, so the delegate must not be
     * used before the view exists.
     */
    public final OpenWhatsappDelegate whatsappDelegate = new OpenWhatsappDelegate(this);

    /**
     * One instance serves both the search-engine icon and the fold arrow, which both toggle the
     * engine popup.
     */
    public final SearchEngineClickListener searchEngineClickListener = new SearchEngineClickListener(this, 2);

    /**
     * Shared by the four engine rows inside the popup.
     */
    public final MultiClickListener multiClickListener = new MultiClickListener(this, 1);

    /**
     * Decides whether the continue-browsing banner can appear, hiding it at once when the
     * "need_show_last_visit_url" preference (default true) is off or when no current tab is stored
     * (tab id 0 or below). Otherwise it builds a throwaway VDWebView pointed at the saved
     * back/forward history folder and runs the lookup on AppExecutors.executor, leaving the banner
     * to WebPageFinishListener. It returns quietly when the fragment has no context, so it is safe
     * to call after detaching.
     */
    public final void showLastVisitUrlIfNeeded() {
        if (getContext() == null) {
            return;
        }

        log.debug("showLastVisitUrlIfNeeded");
        boolean needShowLastVisitUrl = AppSettings.prefs.getBoolean(AppContext.context, "need_show_last_visit_url", true);
        if (!needShowLastVisitUrl) {
            continueBrowserView.setVisibility(View.GONE);
            return;
        }

        long tabId = AppSettings.getCurrentTabId(AppContext.context);
        log.debug("showLastVisitUrl tabId = " + tabId);
        if (tabId <= 0) {
            continueBrowserView.setVisibility(View.GONE);
            return;
        }

        VDWebView webView = new VDWebView(requireContext());
        // Resolves to <app files dir>/webview_back_forward_record, the folder from which the tab's
        // history is read back.
        String baseFolderPath = PathJoiner.join(new StringBuilder().append(DownloadPaths.getAppFilesDir(getContext())), File.separator, "webview_back_forward_record");
        webView.setBackForwardHistoryRecordBaseFolder(new File(baseFolderPath));
        // The listener keeps the web view and tab id so the background task can report which tab's
        // page it reloaded.
        WebPageFinishListener callback = new WebPageFinishListener(this, webView, tabId);

        com.adjust.sdk.u0_2 task = new com.adjust.sdk.u0_2(webView, tabId, callback);
        AppExecutors.executor.execute(task);
    }

    /**
     * Shows the combined image-and-video picker for an ActionItem the detection produced;
     * display_mode is fixed at 2 here, unlike showMediaSelectDialog. It gives up when the activity
     * is gone, when the activity already holds a picker under the same tag, when the host is not
     * MainActivity, or when MainActivity's current page is not this fragment type.
     */
    public final void showImageAndVideoSelectDialog(ActionItem actionItem, int detectAppType) {
        // Runs before every early return, so the detecting dialog closes even when no picker
        // follows.
        dismissDetectingDialog();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Fragment existingDialog = activity.getSupportFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        if (existingDialog != null) {
            return;
        }

        if (!(activity instanceof MainActivity mainActivity)) {
            return;
        }

        Fragment currentFragment = mainActivity.getCurrentFragment();
        if (!(currentFragment instanceof DownloadFromAppFragment)) {
            return;
        }

        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = new ImageVideoSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("display_mode", 2);
        bundle.putBoolean("from_web_browser", false);
        bundle.putString("referrer_url", actionItem.referrerUrl);
        bundle.putInt("app_type", com.apm.insight.runtime.q_2.f(detectAppType));
        // The ActionItem goes to Cache under "mix_media_data" rather than into the bundle, and
        // this happens before the lifecycle check, so the entry is stored even when the picker is
        // not shown.
        Cache.getInstance().put(actionItem, "mix_media_data");
        bundle.putFloat("top_margin", topMargin);
        bundle.putString("title", actionItem.title);
        bundle.putBoolean("image_select_all", true);
        imageVideoSelectDialogFragment.setArguments(bundle);
        // Showing a DialogFragment after onSaveInstanceState would throw, so the success event and
        // the picker are skipped unless the fragment is STARTED or RESUMED.
        if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED || getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            AnalyticsTracker.getInstance().logDetectSuccess(com.apm.insight.runtime.q_2.a(detectAppType, requireContext()), currentUrl);
            // A picker with the same tag left in the child manager is dismissed first, so only one
            // is on screen.
            DialogFragment oldFragment = (ImageVideoSelectDialogFragment) getChildFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
            if (oldFragment != null) {
                oldFragment.dismissAllowingStateLoss();
            }

            showDialog(imageVideoSelectDialogFragment, "ImageAndVideoDownloadSelectDialogFragment");
            // When the picker sends "request_key_end", the listener gets the same ActionItem and
            // app type, so it can act on this detection's result.
            getChildFragmentManager().setFragmentResultListener("request_key_end", this, new CancelDownloadItemResultListener(this, actionItem, detectAppType));
        }
    }

    /**
     * Shows the media picker when a detection ended without an ActionItem; it follows the same
     * guards as showImageAndVideoSelectDialog and also skips when a picker with the same tag is
     * already in this fragment's child manager.
     */
    public final void showMediaSelectDialog(int appType) {
        dismissDetectingDialog();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Fragment existingDialog = activity.getSupportFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        if (existingDialog != null) {
            return;
        }

        if (!(activity instanceof MainActivity mainActivity)) {
            return;
        }

        Fragment currentFragment = mainActivity.getCurrentFragment();
        if (!(currentFragment instanceof DownloadFromAppFragment)) {
            return;
        }

        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = new ImageVideoSelectDialogFragment();
        Bundle bundle = new Bundle();
        if (displayMode == 0) {
            bundle.putInt("display_mode", 0);
        } else {
            bundle.putInt("display_mode", 1);
        }

        bundle.putBoolean("from_web_browser", false);

        // The referrer comes from the browser sheet and is null when the sheet was never bound.
        String referrerUrl = webBrowserArea != null ? webBrowserArea.getReferrerUrl() : null;
        bundle.putString("referrer_url", referrerUrl);
        bundle.putFloat("top_margin", topMargin);
        bundle.putBoolean("image_select_all", true);
        bundle.putInt("app_type", com.apm.insight.runtime.q_2.f(appType));
        imageVideoSelectDialogFragment.setArguments(bundle);
        if (getChildFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment") == null) {
            if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED || getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {

                AnalyticsTracker.getInstance().logDetectSuccess(com.apm.insight.runtime.q_2.a(appType, requireContext()), currentUrl);

                imageVideoSelectDialogFragment.show(getChildFragmentManager(), "ImageAndVideoDownloadSelectDialogFragment");
                getChildFragmentManager().setFragmentResultListener("request_key_end", this, new CancelResultListener(this, appType));
            }
        }
    }

    /**
     * Starts detecting media at sourceUrl for the given app type; type 0 or an empty url is
     * ignored. It stores the url and start time, replaces any earlier timeout, posts a new one for
     * 30000 ms (30 seconds), closes every child dialog, shows the detecting dialog and finally
     * asks webBrowserArea to detect the url.
     */
    public final void startDetectFromApp(int detectAppType, String sourceUrl) {
        if (detectAppType == 0 || TextUtils.isEmpty(sourceUrl)) {
            return;
        }

        this.detectAppType = detectAppType;
        // The old url is saved before currentUrl is overwritten so an unfinished detection can
        // still be reported against the page it belonged to.
        String previousUrl = currentUrl;
        currentUrl = sourceUrl;
        detectFinished = false;
        detectStartTime = SystemClock.uptimeMillis();

        if (handler == null) {
            handler = new Handler();
        } else {
            // A detection still pending when a new one starts is reported for the previous url
            // before its timeout is removed.
            if (detectPending) {
                AnalyticsTracker.trackDetectResult(previousUrl, String.valueOf(1L));
            }
            handler.removeCallbacksAndMessages(null);
        }

        AnalyticsTracker.getInstance();
        String appName = com.apm.insight.runtime.q_2.a(detectAppType, AppContext.context);
        AnalyticsTracker.LOG.debug("startDetectFromApp. app = " + appName + ". url = " + sourceUrl);

        Analytics.getInstance().logEvent("detect_url_from_app_start_v1", com.apm.insight.e.a.c_2.b("app", appName, "url", sourceUrl));

        detectPending = true;
        // The timeout runnable gets the url it was armed for; cancelDetect or a later detection
        // removes it before it fires.
        handler.postDelayed(new CallbackRunnable(1, this, sourceUrl), 30000L);

        displayMode = 0;
        detectCount = 0;

        // All child DialogFragments, including an open picker or error dialog, are dismissed with
        // state loss allowed so this works even after state has been saved.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }

        DialogFragment dialog = DetectingDialogFragment.newInstance(this.detectAppType);
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
            dialog.show(getChildFragmentManager(), "DetectingDialogFragment");
            // Cancelling the detecting dialog replies with "request_cancel", which
            // DialogResultHandler handles for this fragment.
            getChildFragmentManager().setFragmentResultListener("request_cancel", this, new DialogResultHandler(this, 1));
        }

        if (webBrowserArea != null) {
            // The sheet's current page load is stopped before detection begins.
            webBrowserArea.webView.stopLoading();
            webBrowserArea.startDetectUrl(detectAppType, sourceUrl);
        }
    }

    @Override
    public final void updateTabCount(int tabCount) {
        tabCountView.setText(String.valueOf(tabCount));
    }

    @Override
    public final void onNotificationTapped(long tabId, String sourceUrl) {
        // Always opens the url with tab id -1 and ignores the tab id it was given.
        openWebBrowserTab(-1L, sourceUrl);
    }

    /**
     * Runs when this tab comes to the front: marks it active, posts a runnable for MainActivity
     * after 100 ms unless the activity is finishing, and asks for a tab refresh only while the
     * activity is RESUMED.
     */
    @Override
    public final void onActive() {
        active = true;
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof final MainActivity activity1) {
            if (!activity1.isFinishing()) {
                new Handler().postDelayed(new l9_2(activity1, 3), 100L);
            }

            if (activity1.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                activity1.scheduleTabRefresh(false);
            }
        }

        // If the nested browser is present and visible, the page fragment of its current tab is
        // resumed; it is found by the tag that WebBrowserFragment.tabFragmentTag builds from
        // currentTabId.
        if (isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
            if (fragment != null) {
                WebBrowserFragment browserFragment = (WebBrowserFragment) fragment;
                if (!browserFragment.isHidden()) {
                    WebBrowserFragment2 currentFragment = null;
                    if (browserFragment.isAdded()) {
                        String tag = WebBrowserFragment.tabFragmentTag(browserFragment.currentTabId);
                        currentFragment = (WebBrowserFragment2) browserFragment.getChildFragmentManager().findFragmentByTag(tag);
                    }
                    if (currentFragment != null && currentFragment.isAdded()) {
                        currentFragment.resumeActive();
                    }
                }
            }
        }

        // Every activation re-checks the banner, tries an ad refresh (held to once a minute) and
        // rebuilds the title bar buttons.
        showLastVisitUrlIfNeeded();
        refreshNativeAd();
        onTitleBarReady(titleBar);
        LifecycleHelper.getInstance().onFragmentResume();

    }

    @Override
    public final void onDeActive() {
        active = false;
        Fragment fragment = getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
        if (fragment != null) {
            WebBrowserFragment browserFragment = (WebBrowserFragment) fragment;
            browserFragment.pauseInactiveTab();
        }
    }

    @Override
    public final void onTabSelected() {
        // Each tab switch into this page asks OpenAdsActivity to show the "I_SwitchMainPageTab"
        // placement, with request code 0.
        OpenAdsActivity.showAdForResult(this, "I_SwitchMainPageTab", 0);
    }

    /**
     * Rebuilds the title bar buttons from scratch, so calling it again after a license change
     * swaps the set. Free users get an upgrade button (id 1000, untinted, custom view) first, then
     * the settings button, with 2 buttons visible; pro users get only the settings button, with 1
     * visible.
     */
    @Override
    public final void onTitleBarReady(@NonNull TitleBar titleBar) {
        ArrayList<TitleBar.ButtonItem> actionList = new ArrayList<>();
        int selectedIndex = 1;
        if (!LicenseManager.getInstance().isPro()) {
            selectedIndex = 2;
            View view = View.inflate(getContext(), social.media.downloader.video.picture.saver.R.layout.title_button_view_pro, null);
            TitleBar.ButtonItem proButton = new TitleBar.ButtonItem();
            proButton.id = 1000;
            proButton.text = new TitleBar.ButtonText(social.media.downloader.video.picture.saver.R.string.upgrade_to_pro);
            proButton.customView = view;
            proButton.action = new SubtitleSettingsHandler(this);
            proButton.tinted = false;
            actionList.add(proButton);
        }

        ActionDispatcher dispatcher = new ActionDispatcher(this, 2);
        actionList.add(new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(social.media.downloader.video.picture.saver.R.drawable.ic_vector_setting),
                new TitleBar.ButtonText(getString(social.media.downloader.video.picture.saver.R.string.upgrade_to_pro)),
                dispatcher
        ));

        TitleBar.Configure configure = titleBar.getConfigure();
        // reset() clears the earlier configuration before the fields are set, and apply() at the
        // end makes them take effect.
        configure.reset();
        TitleBar configuredBar = titleBar;
        configuredBar.titleTextColor = requireContext().getColor(social.media.downloader.video.picture.saver.R.color.text_common_color_first);
        configuredBar.viewButtons = actionList;
        configure.setVisibleButtonCount(selectedIndex);
        Drawable drawable = requireContext().getDrawable(social.media.downloader.video.picture.saver.R.drawable.shape_bg_titlebar_popup_menu);
        configuredBar.popupMenuBackground = drawable;
        configure.apply();

        // The height is read after configuring; before the bar is laid out it may still be 0.
        topMargin = titleBar.getHeight();
    }

    @Override
    public final void showNotificationText(String webUrl) {
        Context context = getContext();
        if (context != null) {
            if (active) {
                if (continueBrowserView.getVisibility() == View.VISIBLE) {
                    Glide.with(context)
                            .load(webUrl)
                            .placeholder(social.media.downloader.video.picture.saver.R.drawable.ic_vector_default_web_icon)
                            .into(webIconView);
                }
            }
        }
    }

    /**
     * Maps the stored search engine name to its icon; a name outside the four cases leaves the
     * current icon as it is.
     */
    public final void updateSearchEngineIcon() {
        String searchEngine = AppSettings.getSearchEngine(requireContext());
        switch (searchEngine) {
            case "DuckDuckGo" -> searchEngineIcon.setImageResource(social.media.downloader.video.picture.saver.R.drawable.ic_search_engin_duck);
            case "Google" -> searchEngineIcon.setImageResource(social.media.downloader.video.picture.saver.R.drawable.ic_search_engin_google);
            case "Bing" -> searchEngineIcon.setImageResource(social.media.downloader.video.picture.saver.R.drawable.ic_search_engin_bing);
            case "Yahoo" -> searchEngineIcon.setImageResource(social.media.downloader.video.picture.saver.R.drawable.ic_search_engin_yahoo);
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(social.media.downloader.video.picture.saver.R.layout.fragment_download_from_app, container, false);
    }

    @Override
    public final void onDestroy() {
        // The ad loader is released before the views go away; refreshNativeAd also destroys the
        // previous loader before it makes a new one.
        if (adLoader != null) {
            adLoader.destroy();
        }

        if (webBrowserArea != null) {
            // The callback set in onViewCreated is cleared so the sheet keeps no reference to this
            // fragment.
            webBrowserArea.callback = null;
            EventBus.getDefault().unregister(webBrowserArea);
        }

        LifecycleHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // consentHelper is created in onViewCreated, so this relies on onViewCreated having run;
        // the EventBus unregister pairs with the register near the end of onViewCreated.
        consentHelper.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. A pro license hides the
     * ad container; otherwise an ad refresh is tried, still held to once a minute. Either way the
     * title bar is rebuilt, since the upgrade button depends on the license.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        if (LicenseManager.getInstance().isPro()) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            refreshNativeAd();
        }

        onTitleBarReady(titleBar);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The consent helper and the WhatsApp delegate launcher are set up before any view work,
        // so their state exists before the listeners below can fire.
        whatsappDelegate.registerResultLauncher();
        consentHelper = new ConsentHelper(requireContext(), social.media.downloader.video.picture.saver.R.string.app_name);
        consentHelper.start();
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The flag is read and written to the log only; nothing else here uses it.
            boolean isPassNextAutoDetect = bundle.getBoolean("key_is_pass_next_auto_detect", false);
            a9_2.b("mIsPassNextAutoDetect ", isPassNextAutoDetect, log);
        }

        continueBrowserView = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_continue_browser);
        closeContinueBrowserView = view.findViewById(social.media.downloader.video.picture.saver.R.id.img_close_continue_browser);
        webIconView = view.findViewById(social.media.downloader.video.picture.saver.R.id.img_web_icon);
        continueBrowserUrl = view.findViewById(social.media.downloader.video.picture.saver.R.id.tv_continue_browser_url);
        facebookLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_facebook);
        instagramLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_instagram);
        tiktokLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_tiktok);
        threadsLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_threads);
        twitterLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_twitter);
        whatsAppLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_whats_app);
        telegramLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_telegram);
        othersLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_others);
        adContainer = view.findViewById(social.media.downloader.video.picture.saver.R.id.empty_view_ad_container);
        webBrowserArea = view.findViewById(social.media.downloader.video.picture.saver.R.id.web_browser_area);
        maskView = view.findViewById(social.media.downloader.video.picture.saver.R.id.v_mask);
        howToDownloadTipsLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_how_to_download_tips);
        howToDownloadTipsOkView = view.findViewById(social.media.downloader.video.picture.saver.R.id.tv_how_to_download_tips_ok);
        navigationTipsView = view.findViewById(social.media.downloader.video.picture.saver.R.id.tv_navigation_tips);
        searchView = view.findViewById(social.media.downloader.video.picture.saver.R.id.tv_search);
        tabCountView = view.findViewById(social.media.downloader.video.picture.saver.R.id.tv_tab_count);
        setPinTipsView = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_set_pin);
        // initialize must run before the callback is set, and both before any detection reaches
        // webBrowserArea.
        webBrowserArea.initialize(requireActivity());
        webBrowserArea.callback = new DownloadSheetListener(this);

        searchLayout = view.findViewById(social.media.downloader.video.picture.saver.R.id.rl_search_view);
        View searchEngineListLayout = View.inflate(requireContext(), social.media.downloader.video.picture.saver.R.layout.view_search_engin_list_popup_window, null);
        searchEngineList = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.ll_search_engin_list);
        // The list gets its own touch listener, separate from the popup's outside-touch handling.
        searchEngineList.setOnTouchListener(new NoOpTouchListener());
        // The fourth argument makes the popup focusable, so it takes key and touch focus while
        // open; with outside touches enabled, a tap elsewhere closes it and fires
        // SearchEngineDismissListener.
        searchEnginePopup = new PopupWindow(searchEngineListLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchEnginePopup.setTouchable(true);
        searchEnginePopup.setOutsideTouchable(true);
        searchEnginePopup.setOnDismissListener(new SearchEngineDismissListener(this));

        searchEngineIcon = view.findViewById(social.media.downloader.video.picture.saver.R.id.img_search_engin);
        searchEngineIcon.setOnClickListener(searchEngineClickListener);
        foldIcon = view.findViewById(social.media.downloader.video.picture.saver.R.id.img_fold);
        foldIcon.setOnClickListener(searchEngineClickListener);

        duckChecked = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.img_duck_search_engin_checked);
        googleChecked = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.img_google_search_engin_checked);
        bingChecked = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.img_bing_search_engin_checked);
        yahooChecked = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.img_yahoo_search_engin_checked);
        RelativeLayout duckRl = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.rl_duck);
        duckRl.setOnClickListener(multiClickListener);
        RelativeLayout googleRl = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.rl_google);
        googleRl.setOnClickListener(multiClickListener);
        RelativeLayout bingRl = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.rl_bing);
        bingRl.setOnClickListener(multiClickListener);
        RelativeLayout yahooRl = searchEngineListLayout.findViewById(social.media.downloader.video.picture.saver.R.id.rl_yahoo);
        yahooRl.setOnClickListener(multiClickListener);
        updateSearchEngineIcon();

        // These long-press handlers on four of the entries exist only when the debug setting is
        // on.
        if (AppSettings.isDebugEnabled(getContext())) {
            instagramLayout.setOnLongClickListener(new DisplayModeLongClickListener(this));
            facebookLayout.setOnLongClickListener(new BatteryPermissionLongClickListener(this));
            tiktokLayout.setOnLongClickListener(new LongClickLockListener(this));
            twitterLayout.setOnLongClickListener(new RateLongClickListener(this));
        }

        closeContinueBrowserView.setOnClickListener(new DialogClickListener(this, 1));
        continueBrowserView.setOnClickListener(new SwitchClickListener(this, 0));
        facebookLayout.setOnClickListener(new com.vungle.ads.d_2(this, 2));
        instagramLayout.setOnClickListener(new com.vungle.ads.e_2(this, 2));
        tiktokLayout.setOnClickListener(new TypedClickListener(this, 1));
        threadsLayout.setOnClickListener(new ActionClickListener(this, 1));
        twitterLayout.setOnClickListener(new IndexedClickListener(this, 1));
        whatsAppLayout.setOnClickListener(new IndexedViewClickListener(this, 1));
        telegramLayout.setOnClickListener(new NavigationDialogClickListener(this));
        othersLayout.setOnClickListener(new ClickHandler(this, 0));
        howToDownloadTipsOkView.setOnClickListener(new FloatingMuteClickHandler(this, 1));
        searchView.setOnClickListener(new com.belrivia.ng.sdk.views.MultiActionClickListener(this, 2));

        String homeTips = requireContext().getString(social.media.downloader.video.picture.saver.R.string.home_tips);
        String viewGuide = requireContext().getString(social.media.downloader.video.picture.saver.R.string.view_guide);
        String navigationTips = homeTips + " [" + viewGuide + "]";
        Context tipsContext = requireContext();
        TextView tipsView = navigationTipsView;
        int color = requireContext().getColor(social.media.downloader.video.picture.saver.R.color.primary_color);
        com.belrivia.ng.sdk.views.ToolbarClickListener guideClickListener = new com.belrivia.ng.sdk.views.ToolbarClickListener(this, 2);
        // The part between the brackets becomes a clickable link, the brackets themselves are removed
        int linkStart = navigationTips.indexOf("[");
        // Subtracting 1 gives the closing bracket's position once the opening bracket is removed,
        // which is the exclusive end of the link. For "Tips [Guide]", "[" is at 5 and "]" at 11,
        // so the span covers 5 to 10 of "Tips Guide", exactly "Guide".
        int linkEnd = navigationTips.indexOf("]") - 1;
        // If a translation has no brackets, or they are in the wrong order, the text is shown
        // plain with no link.
        if (linkStart >= 0 && linkEnd > linkStart) {
            String plainTips = navigationTips.replace("[", "").replace("]", "");
            SpannableString spannable = new SpannableString(plainTips);
            spannable.setSpan(new ClickableLinkSpan(guideClickListener, spannable, color), linkStart, linkEnd, 18);
            // LinkMovementMethod is required for ClickableSpan taps to reach the listener; the
            // transparent highlight hides the press highlight.
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
            tipsView.setText(spannable);
            tipsView.setHighlightColor(tipsContext.getColor(social.media.downloader.video.picture.saver.R.color.transparent));
        } else {
            tipsView.setText(navigationTips);
        }

        View tabCountLayout = findView(social.media.downloader.video.picture.saver.R.id.tab_count_view);
        tabCountLayout.setOnClickListener(new com.belrivia.ng.sdk.views.ManageTabClickListener(this, 2));
        View bookmarkIcon = findView(social.media.downloader.video.picture.saver.R.id.img_bookmark);
        bookmarkIcon.setOnClickListener(new com.moloco.sdk.internal.publisher.nativead.ui.ClickListener(this, 2));

        setPinTipsView.setOnClickListener(new aa_2(this, 3));

        // The set-pin hint is hidden once a lock PIN exists; otherwise the
        // "need_to_show_set_pin_tips" preference decides, showing it by default.
        if (new LockPinManager(getContext()).hasLockPin()) {
            setPinTipsView.setVisibility(View.GONE);
        } else {
            Context context = getContext();
            boolean needSetPinTips = AppSettings.prefs.getBoolean(context, "need_to_show_set_pin_tips", true);
            if (needSetPinTips) {
                setPinTipsView.setVisibility(View.VISIBLE);
            } else {
                setPinTipsView.setVisibility(View.GONE);
            }
        }

        ImageView closeButton = (ImageView) findView(social.media.downloader.video.picture.saver.R.id.img_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new ClickHandler2(this, 0));
        }

        // The passcode launcher is registered only when the layout has a set-up button, so it is
        // null otherwise.
        TextView setUp = (TextView) findView(social.media.downloader.video.picture.saver.R.id.btn_set_up);
        if (setUp != null) {
            setUp.setOnClickListener(new PlayerControlClickListener(this, 1));
            passcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchingCallback(this, 0));
        }

        Analytics.getInstance().logEvent("enter_download_from_app", null);

        // Registered here and unregistered in onDestroyView, so license events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.applovin.impl.sdk.f0_2(this));
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryResultCallback(this));
        filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickerResultCallback(this));
        downloadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 1));
        dialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DownloadTaskManager(this));
        View containerView = view.findViewById(social.media.downloader.video.picture.saver.R.id.fl_app_name_container);
        ScreenUtils.adjustLayout(2, containerView);
    }

    /**
     * Dismisses only a DetectingDialogFragment; another fragment under the same tag, such as the
     * confirm dialog from showCancelDownloadDialog, is left open.
     */
    public final void dismissDetectingDialog() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("DetectingDialogFragment");
        if (fragment instanceof DetectingDialogFragment) {
            ((DetectingDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Sends the nested browser to the background by pausing its tab and hiding it, without
     * removing it, then re-checks the banner; nothing happens if the browser was never added.
     */
    public final void refreshBrowserFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
        if (fragment instanceof WebBrowserFragment) {
            ((WebBrowserFragment) fragment).pauseInactiveTab();
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
            showLastVisitUrlIfNeeded();
        }
    }

    /**
     * Reloads the native ad at most once a minute. With lastAdRefreshTime at 100000 and uptime at
     * 130000, the 30000 ms gap is under 60000 and the call only logs. Past that limit, pro users
     * or a placement that should not show get a hidden container; otherwise a placeholder layout
     * is inflated and a new loader replaces the old one.
     */
    public final void refreshNativeAd() {
        if (adContainer != null && getContext() != null) {
            long elapsed = SystemClock.uptimeMillis() - lastAdRefreshTime;
            if (elapsed < 60000) {
                log.debug("The interval is less than one minute, the ads will not be refreshed.");
            } else if (!LicenseManager.getInstance().isPro() && AdManager.getInstance().shouldShowAd(AdFormat2.Native, "N_AppTab")) {
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                View.inflate(getContext(), social.media.downloader.video.picture.saver.R.layout.view_ads_native_7_placeholder, adContainer);

                if (adLoader != null) {
                    adLoader.destroy();
                }

                adLoader = AdManager.getInstance().loadNativeAd(new PlayerActionListener(this));
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Brings up the nested browser at url for tabId; a detached fragment does nothing. An existing
     * browser has its current tab page resumed, is shown, and is then given the tab and url
     * through onAccountBound. Otherwise a new browser is added with url and current_tab_id as
     * arguments, so the first visit goes through its arguments rather than onAccountBound.
     */
    public final void openWebBrowserTab(long tabId, String url) {
        if (isDetached()) {
            return;
        }

        WebBrowserFragment fragment = (WebBrowserFragment) getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
        if (fragment != null) {
            Fragment browserFragment = getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
            if (browserFragment instanceof WebBrowserFragment) {
                WebBrowserFragment webBrowserFragment = (WebBrowserFragment) browserFragment;
                WebBrowserFragment2 pageFragment = null;
                if (webBrowserFragment.isAdded()) {
                    String pageTag = WebBrowserFragment.tabFragmentTag(webBrowserFragment.currentTabId);
                    pageFragment = (WebBrowserFragment2) webBrowserFragment.getChildFragmentManager().findFragmentByTag(pageTag);
                }

                if (pageFragment != null && pageFragment.isAdded()) {
                    pageFragment.resumeActive();
                }

                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.show(browserFragment);
                // commitAllowingStateLoss lets this run after state is saved, at the cost of
                // losing the change if the activity is then recreated.
                transaction.commitAllowingStateLoss();
                showLastVisitUrlIfNeeded();
            }

            fragment.onAccountBound(tabId, url);
        } else {
            WebBrowserFragment webBrowserFragment = new WebBrowserFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putLong("current_tab_id", tabId);
            webBrowserFragment.setArguments(args);

            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(social.media.downloader.video.picture.saver.R.id.fragment_container_view, webBrowserFragment,
                    "DownloadFromWebBrowserFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Ignores calls when there is no view or url. App type 8 shows MainActivity's link-copied
     * dialog with the url; any other type starts a detection, where type 0 is then dropped by
     * startDetectFromApp's guard.
     */
    public final void onAppDetected(int appType, String sourceUrl) {
        if (getView() == null || sourceUrl == null) {
            return;
        }

        if (8 == appType) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showLinkCopiedDialog(sourceUrl);
            }
        } else {
            startDetectFromApp(appType, sourceUrl);
        }
    }

    /**
     * The result listener is registered before the dialog is shown, so a reply under resultKey
     * always finds it; the listener also gets the key and referrer url.
     */
    public final void showAppNavigationDialog(int appType, String resultKey, String referrerUrl) {
        AppNavigationDialog appNavigationDialog = AppNavigationDialog.newInstance(appType);
        getChildFragmentManager().setFragmentResultListener(resultKey, this, new ResultKeyListener(this, resultKey, referrerUrl));
        showDialog(appNavigationDialog, "AppNavigationDialogFragment");
    }

    /**
     * Sends a "click_app_tip" event only when the app name is non-empty, but always opens
     * DownloadFromAppTipsActivity with app_type converted the same way as for the select dialogs.
     */
    @SuppressLint("CutPasteId")
    public final void clickAppTips(int app) {
        AnalyticsTracker.getInstance();
        String appName = com.apm.insight.runtime.q_2.a(app, AppContext.context);
        if (!TextUtils.isEmpty(appName)) {
            AnalyticsTracker.LOG.debug("clickAppTips. app = " + appName);
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("app", appName, Analytics.getInstance(), "click_app_tip");
        }

        Intent intent = new Intent(getContext(), DownloadFromAppTipsActivity.class);
        intent.putExtra("app_type", com.apm.insight.runtime.q_2.f(app));
        startActivity(intent);
    }

    /**
     * Stops the pending timeout and marks no detection pending; before the first detection handler
     * is null and the call does nothing.
     */
    public final void cancelDetect() {
        if (handler != null) {
            detectPending = false;
            handler.removeCallbacksAndMessages(null);
            log.debug("runnable delay post ==> cancel");
        }
    }

    /**
     * Asks the user to confirm cancelling a download. The dialog has no description and cannot be
     * dismissed by back or outside taps, so the only way out is a button, answered under
     * "REQUEST_KEY" to DialogResultListener with the same ActionItem and app type.
     */
    public final void showCancelDownloadDialog(ActionItem actionItem, int appType) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        String cancelDownloadText = context.getString(social.media.downloader.video.picture.saver.R.string.cancel_downloading);
        String descriptionText = "";
        String noText = context.getString(social.media.downloader.video.picture.saver.R.string.no);
        String yesText = context.getString(social.media.downloader.video.picture.saver.R.string.yes);
        ConfirmBottomTipsFragment confirmFragment = new ConfirmBottomTipsFragment();
        confirmFragment.setArguments(BottomTipsDialogFragment.createArguments(cancelDownloadText, descriptionText, noText, yesText));
        confirmFragment.setCancelable(false);
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
            // It reuses the "DetectingDialogFragment" tag, so it takes the place that tag names in
            // the child manager.
            confirmFragment.show(getChildFragmentManager(), "DetectingDialogFragment");
            getChildFragmentManager().setFragmentResultListener("REQUEST_KEY", this, new DialogResultListener(this, actionItem, appType));
        }
    }

    /**
     * Shows the browser sheet. Opacity and touch are restored on every call, but the fade-in and
     * the mask are set up only the first time, guarded by the sheet's shown flag.
     */
    public final void showBottomSheet() {
        View bottomSheet = webBrowserArea;
        if (bottomSheet != null) {
            bottomSheet.setAlpha(1.0F);
            webBrowserArea.setCanTouch(true);

            DownloadBottomSheetView bottomSheetView = webBrowserArea;
            View maskLayer = maskView;

            if (!bottomSheetView.shown) {
                if (maskLayer != null) {
                    maskLayer.setVisibility(View.VISIBLE);
                    // The mask starts fully transparent and is animated by the posted runnable;
                    // tapping it runs MaskClickListener with the sheet and mask.
                    maskLayer.setAlpha(0.0F);
                    bottomSheetView.post(new ViewAnimationRunnable(maskLayer, 3));
                    maskLayer.setOnClickListener(new MaskClickListener(bottomSheetView, maskLayer));
                }

                bottomSheetView.setVisibility(View.VISIBLE);
                bottomSheetView.setAlpha(0.0F);
                // Posting waits until the sheet has been laid out, so the animation that starts
                // from alpha 0 has real sizes.
                bottomSheetView.post(new g9_2(bottomSheetView, 4));
                bottomSheetView.shown = true;
            }
        }
    }

    /**
     * Replaces the detecting dialog with a non-cancellable error dialog carrying the code, message
     * and an open button. A null or empty currentUrl is sent as "", and the dialog is skipped
     * unless the fragment is STARTED or RESUMED.
     */
    public final void showDetectErrorDialog(long errorCode, String errorMessage) {
        dismissDetectingDialog();
        String url = currentUrl;
        String displayUrl = "";

        ErrorMessageDialogFragment errorFragment = new ErrorMessageDialogFragment();
        if (!TextUtils.isEmpty(url)) {
            displayUrl = url;
        }

        Bundle args = new Bundle();
        args.putLong("arg_error_code", errorCode);
        args.putString("arg_error_message", errorMessage);
        args.putString("arg_web_url", displayUrl);
        args.putBoolean("arg_show_open_button", true);
        errorFragment.setArguments(args);
        errorFragment.setCancelable(false);

        Lifecycle.State state = getLifecycle().getCurrentState();
        if (state == Lifecycle.State.STARTED || state == Lifecycle.State.RESUMED) {
            errorFragment.show(getChildFragmentManager(), "DetectFromAppErrorMessageDialogFragment");
        }
    }
}
