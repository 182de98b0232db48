/*
 * Hosts the main three-tab screen built by createTabConfig and implements MainPageView, so the
 * bound presenter can drive badges, tab icon animations, dialogs and license messages. onCreate
 * registers the back-press chain, result launchers and a RemoteConfig listener, and updates launch
 * counters and one-time prompts in AppSettings.prefs. It routes the start intent through
 * handleLaunchIntent, which onNewIntent also uses. Back presses first unwind state inside the
 * current tab fragment, then may show a rating prompt, and finally reach exitApp. Decor-view work
 * from resume, focus and config readiness is merged into one posted decorViewRunnable, which
 * onDestroy removes.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.dialog.ActionClickListener;
import analytics.Analytics;
import app.ui.widget.AbstractItemHolder;
import callbacks.AccelerateResultListener;
import app.dispatch2.ResultDispatchListener;
import callbacks.UpgradeResultCallback;
import tracking.AnalyticsTracker;
import app.config.AppConfig;
import app.countdown.CountdownController;
import app.ads5.AdPolicyChecker;
import app.controller.AppSettings;
import app.controller.FingerprintController;
import app.controller.PromoConfig;
import app.controller.TaskRegistry;
import app.controller.WebBrowserTabController;
import app.data.BrowserDatabase;
import app.tab.TabDao;
import app.ui.dialog.AccelerateDialogFragment;
import app.ui.dialog.CrashFeedbackDialog;
import app.ui.dialog.DowngradeDialogFragment;
import app.ui.dialog.ExitAppDialog;
import app.ui.dialog.LoadingProgressDialog;
import app.ui.dialog.SetFingerprintDialog;
import app.browser.DownloadFromAppFragment;
import app.browser.DownloadedAlbumListFragment;
import app.browser.DownloadedListFragment;
import app.browser.DownloadedParentListFragment;
import app.browser.DownloadedTabFragment;
import app.browser.DownloadingListFragment;
import app.browser.PromoDialogFragment;
import app.browser.TabHomeIconProvider;
import app.browser.TabIconProvider;
import app.browser.DownloadingTabIconProvider;
import app.browser.WebBrowserFragment;
import app.browser.WebBrowserFragment2;
import license.refresh.LicenseManager;
import app.listener.AdLoadCountdownTimer;
import app.listener.BitmapResultHandler;
import app.listener.DeferredActionRunnable;
import app.listener.DelayedDialogStarter;
import app.listener.DialogClickListener;
import app.listener.DownloadFromAppClickListener;
import app.listener.DownloadedTabRefresher;
import app.listener.MainAsyncRunnable;
import app.listener.MainTabRunnable;
import app.listener.MultiStepClickListener;
import app.listener.RateResultHandler;
import app.listener.TaskRunnable;
import app.listener.UmpCompletionListener;
import app.listener.UrlDetectTask;
import app.model.TabRecord;
import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.PresenterHolder;
import app.download.view.MainPageView;
import app.download.view.PlayerView2;
import app.prefs.PreferenceStore;
import app.presenter.PresenterBinding;
import app.receiver.PlaceholderReceiver;
import app.config.RemoteConfig;
import report.ReportPrefs;
import review.ExitDialogHelper;
import app.shortcut.ShortcutBuilderFactory;
import app.shortcut.ShortcutDisabledMessage;
import app.shortcut.ShortcutExtras;
import app.shortcut.ShortcutIcon;
import app.shortcut.ShortcutLongLabel;
import app.shortcut.ShortcutLongLived;
import app.shortcut.ShortcutRank;
import tab.TabDelegate;
import app.util2.DensityUtil;
import app.util2.LocaleProvider;
import app.util2.ScreenUtils;
import com.drasavik.main.ui.view.DownloadBottomSheetView;
import widget.TabHolder;

import com.apm.insight.runtime.q_2;
import com.applovin.impl.ba_2;
import com.applovin.impl.i9_2;
import com.applovin.impl.j9_2;
import com.applovin.impl.x9_2;
import com.applovin.impl.y9_2;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.ck_2;
import com.drasavik.main.ui.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import social.media.downloader.video.picture.saver.R;

/**
 * Presenter calls below go through presenterHolder.getPresenter(), which returns a PlayerView2
 * because of the superclass's type argument.
 */
@PresenterBinding(MainPresenter.class)
public class MainActivity extends VDBaseActivity<PlayerView2> implements MainPageView {

    public static final Logger LOG = Logger.getLogger(MainActivity.class);

    /**
     * Cleared on the first onResume, so the decor-view post of i9_2 happens once per activity
     * instance.
     */
    public boolean firstResume = true;

    /**
     * Assigned in onCreate through registerForActivityResult, like the other launchers below; the
     * Activity Result API only allows registration before the activity is started. The back
     * handler uses this launcher to open RateStartsActivity.
     */
    public ActivityResultLauncher<Intent> webResultLauncher;

    public boolean pendingLaunchFlag;
    /**
     * Set by onPause2 when it first reveals the downloaded tips; showTabViews brings that tips
     * layout back only while this is true.
     */
    public boolean downloadedTipsShown = false;

    /**
     * Reset to false by each FingerprintCallback result and by onPause, which also cancels the
     * fingerprint scan.
     */
    public boolean fingerprintVerifying = false;

    /**
     * Wall-clock time of the last downgrade dialog shown by showLicenseDowngraded; 0 means none
     * has been shown yet, and that value turns off the half-second debounce.
     */
    public long lastLicenseDialogTime;
    public ActivityResultLauncher<Intent> dialogResultLauncher;

    /**
     * onCreate uses this launcher to open AppLicenseUpgradeActivity; its results go to
     * UpgradeResultCallback.
     */
    public ActivityResultLauncher<Intent> upgradeResultLauncher;

    public ActivityResultLauncher<Intent> permissionResultLauncher;

    /**
     * Source tag from the intent's "from" extra. getTabs and handleLaunchIntent set it,
     * handleLaunchIntent clears it for one-shot sources, and onResume reads it.
     */
    public String launchFrom;
    /**
     * Countdown started together with the loading dialog in showLoadingDialog; the timer is given
     * that dialog.
     */
    public AdLoadCountdownTimer loadingTimer;
    /**
     * onDestroy cancels its timer and sets the holder to null, so code that runs after destruction
     * must expect null.
     */
    public CountdownController countDownHolder = new CountdownController();

    /**
     * These views are looked up in onCreate and are null until then; showTabViews and hideTips
     * check for that.
     */
    public TabLayout tabLayout;
    public RelativeLayout rootLayout;
    public View dividerView;
    public LinearLayout downloadedTipsLayout;
    public RelativeLayout downloadingTipsLayout;

    @Override
    public final TabDelegate.Config createTabConfig() {
        return new TabDelegate.BaseConfig() {
            @Override
            public List<TabDelegate.TabEntry> getTabs() {
                // Side effect: the launch source is recorded whenever the tab list is built, not
                // only when handleLaunchIntent runs.
                launchFrom = getIntent().getStringExtra("from");
                // Capacity 2 is only a starting size; the list grows to hold all three entries.
                List<TabDelegate.TabEntry> tabItems = new ArrayList<>(2);
                tabItems.add(new TabDelegate.TabEntry("DownloadFromApp", new TabHomeIconProvider(), DownloadFromAppFragment.class));
                tabItems.add(new TabDelegate.TabEntry("Downloading", new DownloadingTabIconProvider(), DownloadingListFragment.class));
                tabItems.add(new TabDelegate.TabEntry("Downloaded", new TabIconProvider(), DownloadedTabFragment.class));
                return tabItems;
            }

            @Override
            public boolean hasTabDivider() {
                return false;
            }

            @Override
            public boolean isTitleBarMode() {
                return false;
            }

            @Override
            public int getInactiveColor() {
                return MainActivity.this.getColor(R.color.text_common_color_third);
            }

            @Override
            public int getActiveColor() {
                return MainActivity.this.getColor(R.color.text_common_color_first);
            }

            @Override
            public int getTextSize() {
                return 24;
            }

            @Override
            public int getTabPaddingStart() {
                return DensityUtil.dpToPx(16f);
            }

            @Override
            public int getTabPaddingEnd() {
                return DensityUtil.dpToPx(0f);
            }

            @Override
            public Context getContext() {
                return MainActivity.this;
            }

            @Override
            public boolean isSwipeEnabled() {
                return true;
            }

            @Override
            public int getTabMarginBottom() {
                return DensityUtil.dpToPx(10f);
            }

            @Override
            public int getOffscreenPageLimit() {
                // A limit of 10 is more than the three pages, so ViewPager2 keeps every page
                // around whichever page is current.
                return 10;
            }

            @Override
            public int getIndicatorHeight() {
                return 4;
            }

            @Override
            public int getLayoutId() {
                return R.layout.activity_main;
            }

            @Override
            public int getViewPagerId() {
                return R.id.vp_content;
            }

            @Override
            public int getTabLayoutId() {
                return R.id.tl_tabs;
            }
        };
    }

    public final void showDownloadVideoGuide() {
        // The flag is written before the dialog is shown, so the guide appears at most once while
        // the preference lasts, even if showSafely does not display it.
        PreferenceStore prefs = AppSettings.prefs;
        boolean hasShownGuide = prefs.getBoolean(this, "has_shown_video_download_guide", false);
        if (!hasShownGuide) {
            prefs.putBoolean(this, "has_shown_video_download_guide", true);

            // Cancelable, so the back key can close it; its button is handled by the
            // MultiStepClickListener set in onCreateView.
            DownloadVideosPromptDialogFragment fragment = new DownloadVideosPromptDialogFragment();
            fragment.setCancelable(true);
            fragment.showSafely(this, "DownloadVideosPromptDialogFragment");
        }
    }

    public final void showTabViews() {
        // Does nothing until onCreate has found all four views. The downloading tips layout is
        // left unchanged, and the downloaded tips come back only if onPause2 revealed them
        // earlier.
        if (tabLayout != null && dividerView != null && downloadedTipsLayout != null && downloadingTipsLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            if (downloadedTipsShown) {
                downloadedTipsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void hideTips() {
        // Unlike showTabViews, this hides both tip layouts unconditionally. It leaves
        // downloadedTipsShown unchanged, so a later showTabViews restores the downloaded tips.
        if (tabLayout != null && dividerView != null && downloadedTipsLayout != null && downloadingTipsLayout != null) {
            tabLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            downloadedTipsLayout.setVisibility(View.GONE);
            downloadingTipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSearchOpen() {
            // Shows the fingerprint setup dialog. Its tag must match the one
            // FingerprintCallback.onAuthenticationSucceeded looks up, or the dialog stays open
            // after a successful scan.
            SetFingerprintDialog fragment = new SetFingerprintDialog();
            showDialogFragment(fragment, "SetFingerprintVerificationDialogFragment");
            // Results under "request_key" go to ResultDispatchListener while this activity is at
            // least started. A later registration for the same key replaces this listener.
            getSupportFragmentManager().setFragmentResultListener("request_key", this, new ResultDispatchListener(this, 1));
    }

    @Override
    public final void showAccelerateDialog() {
        // The dialog's results arrive under "request_result" and are passed to
        // AccelerateResultListener with this activity.
        AccelerateDialogFragment.newInstance("after_accelerate").showSafely(this, "AccelerateDialogFragment");
        getSupportFragmentManager().setFragmentResultListener("request_result", this, new AccelerateResultListener(this, 1));
    }

    public static class DownloadVideosPromptDialogFragment extends AbstractItemHolder {

        /**
         * The public no-argument constructor lets the fragment manager recreate the dialog after a
         * configuration change or process restore.
         */
        public DownloadVideosPromptDialogFragment() {
        }

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_download_videos_prompt, container);
            view.findViewById(R.id.btn_view).setOnClickListener(new MultiStepClickListener(this, 0));
            return view;
        }
    }

    public final void showLoadingDialog() {
        // The message text comes from the app-wide AppContext.context rather than from this
        // activity.
        String message = AppContext.context.getString(R.string.loading_ads);
        LoadingProgressDialog fragment = LoadingProgressDialog.newInstance(message);
        fragment.showSafely(this, "LoadingProgressDialogFragment");
        // The countdown is given both this activity and the dialog, and is kept in loadingTimer.
        loadingTimer = new AdLoadCountdownTimer(this, fragment);
        loadingTimer.start();
    }

    @Override
    public final void showMainPage() {
        // Returns early while finishing. Otherwise x9_2 is posted through AppContext with a 200 ms
        // delay, and each call posts its own run.
        if (isFinishing()) {
            return;
        }
        AppContext.postDelayed(new x9_2(this, 1), 200L);
    }

    @Override
    public final void onPageReady() {
        if (isFinishing()) {
            return;
        }

        LOG.info("showDownloadingTabAnimation");

        // Returns quietly when either the pager or tabLayout is missing.
        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.vp_content);
        if (viewPager == null || tabLayout == null) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        TabLayout.Tab downloadingTab = tabLayout.getTabAt(1);
        if (downloadingTab != null) {
            TabHolder holder = (TabHolder) downloadingTab.getCustomView();
            if (holder != null) {
                // The highlighted (_h) animation is used while the Downloading page is current.
                // The cast assumes both resources are animation lists, and start() begins the
                // frame loop before the drawable is set on the holder.
                int iconId = currentItem == 1 ? R.drawable.ic_downloading_h : R.drawable.ic_downloading;
                AnimationDrawable drawable = (AnimationDrawable) AppCompatResources.getDrawable(this, iconId);
                drawable.start();
                holder.setIcon(drawable);
            }
        }
    }

    @Override
    public final void stopDownloadingTabAnimation() {
        if (isFinishing()) {
            return;
        }

        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.vp_content);
        if (viewPager == null || tabLayout == null) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        TabLayout.Tab downloadingTab = tabLayout.getTabAt(1);
        if (downloadingTab != null) {
            TabHolder holder = (TabHolder) downloadingTab.getCustomView();
            if (holder != null) {
                // Swaps the animated drawable for a static vector icon, again using the
                // highlighted one when page 1 is current; this ends the animation that onPageReady
                // started.
                holder.setIcon(currentItem == 1 ? R.drawable.ic_vector_tab_downloading_h
                        : R.drawable.ic_vector_tab_downloading);
            }
        }
    }

    @Override
    public final void showTab(final int count) {
        if (isFinishing()) {
            return;
        }
        // The badge belongs to the Downloading tab's holder, found by the tag given in getTabs.
        TabHolder downloadingHolder = getTabDelegate().findHolder("Downloading");
        if (downloadingHolder == null) {
            return;
        }

        // Worked example: a count of 150 on a 360 dp wide window is above the cap of 99, so three
        // middle dots are shown. On a 420 dp window the cap is 999, so "150" is shown, formatted
        // with LocaleProvider's locale. A count of 0 or less hides the badge but keeps its space
        // (INVISIBLE).
        if (count > 0) {
            // Narrow screens cap the badge at two digits
            String display = count > (ScreenUtils.getWindowInfo(this).widthDp < 400.0F ? 99 : 999)
                    ? "\u00b7\u00b7\u00b7"
                    : String.format(LocaleProvider.getLocale(), "%d", count);
            // The red dot background is set again on every update, so the badge's look does not
            // depend on the layout's default.
            Drawable redDotDrawable = getDrawable(R.drawable.red_dot_text_background);
            if (downloadingHolder.badgeView != null) {
                downloadingHolder.badgeView.setVisibility(View.VISIBLE);
                downloadingHolder.badgeView.setBackground(redDotDrawable);
                downloadingHolder.badgeView.setText(display);
            }
        } else {
            if (downloadingHolder.badgeView != null) {
                downloadingHolder.badgeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onPause2() {
        // Runs only while the tab strip is visible, which hideTips can turn off; the check on
        // tabLayout also covers the time before onCreate has found it.
        if (isFinishing() || tabLayout == null || tabLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        Fragment currentFragment = getCurrentFragment();
        PreferenceStore prefs = AppSettings.prefs;
        boolean tipsShown = prefs.getBoolean(this, "has_downloaded_complete_tips_shown", false);
        // One-time tip: when the preference is unset and the current tab fragment is not a
        // DownloadedListFragment, the downloading tip is swapped for the downloaded tip, and both
        // the in-memory flag and the stored flag are set.
        if (!tipsShown && currentFragment != null && !(currentFragment instanceof DownloadedListFragment)) {
            downloadingTipsLayout.setVisibility(View.GONE);
            downloadedTipsLayout.setVisibility(View.VISIBLE);
            downloadedTipsShown = true;

            prefs.putBoolean(this, "has_downloaded_complete_tips_shown", true);
        }
    }

    /**
     * Dialog for a URL found through copy detection. It needs a "url" argument, and onDismiss
     * queues the URL in TaskRegistry unless linkOpened is true.
     */
    public static class LinkFromCopyDetectedDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog.BaseDialogFragment<MainActivity> {

        public String url;
        /**
         * If this is still false when the dialog is dismissed, the URL is added to
         * TaskRegistry.pending.
         */
        public boolean linkOpened;

        public LinkFromCopyDetectedDialogFragment() {
        }

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // With no arguments there is no URL to show, so the dialog dismisses itself and
            // returns an empty placeholder view instead of inflating its layout.
            if (arguments == null) {
                dismiss();
                return new View(getActivity());
            }
            url = arguments.getString("url");
            View view = inflater.inflate(R.layout.dialog_link_copied, container);
            ImageView iconTip = (ImageView) view.findViewById(R.id.img_icon);
            TextView title = (TextView) view.findViewById(R.id.tv_link_copied);
            TextView subtitle = (TextView) view.findViewById(R.id.tv_link);
            Button openLink = (Button) view.findViewById(R.id.btn_open_link);
            Button clearClipboard = (Button) view.findViewById(R.id.btn_clear_clipboard);
            ImageView close = (ImageView) view.findViewById(R.id.img_close);

            close.setOnClickListener(new DialogClickListener(this, 0));

            subtitle.setText(url);

            // The detected type decides the title, button text and icon, and it is also the value
            // given to DownloadFromAppClickListener; type 8 takes the generic-link branch below.
            int detectLinkType = q_2.d(url);

            openLink.setOnClickListener(new DownloadFromAppClickListener(this, detectLinkType));

            clearClipboard.setOnClickListener(new ActionClickListener(this, 1));

            if (detectLinkType == 8) {
                title.setText(getString(R.string.link_detected));
                iconTip.setImageResource(R.drawable.ic_vector_detect_link);
                openLink.setText(R.string.open_link);
            } else {
                // For any other type, q_2.a supplies the text placed in the app_link_detected
                // string, and the button reads download instead of open link.
                title.setText(getString(R.string.app_link_detected, q_2.a(detectLinkType, getActivity())));
                openLink.setText(R.string.download);
                int typeIndex = androidx.datastore.preferences.protobuf.w_2.a(detectLinkType);
                // An index from 0 to 4 from w_2.a selects one of five large app icons; any other
                // index keeps the icon defined in the layout.
                switch (typeIndex) {
                    case 0:
                        iconTip.setImageResource(R.drawable.pic_icon_facebook_large);
                        break;
                    case 1:
                        iconTip.setImageResource(R.drawable.pic_icon_instagram_large);
                        break;
                    case 2:
                        iconTip.setImageResource(R.drawable.pic_icon_twitter_large);
                        break;
                    case 3:
                        iconTip.setImageResource(R.drawable.pic_icon_threads_large);
                        break;
                    case 4:
                        iconTip.setImageResource(R.drawable.pic_icon_tiktok_large);
                        break;
                }
            }

            return view;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // super.onDismiss runs first, so the dialog closes normally before the URL is
            // recorded.
            if (!linkOpened) {
                TaskRegistry taskRegistry = TaskRegistry.getInstance(getContext());
                taskRegistry.pending.add(url);
            }
        }
    }

    public final void openBrowserUrl(String url) {
        LOG.info("startOpenBrowser " + url);
        // Tabs 1 and 2 have no browser, so the request first switches to tab 0; when tab 0 is
        // already current, no switch happens.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof DownloadedTabFragment || currentFragment instanceof DownloadingListFragment) {
            selectTab(0);
        }
        // MainAsyncRunnable runs with the URL 300 ms later on the calling thread's looper, after
        // the tab selection above.
        new Handler().postDelayed(new MainAsyncRunnable(0, this, url), 300L);
    }

    public final void selectTab(int position) {
        TabDelegate tabDelegate = getTabDelegate();
        if (tabDelegate == null) {
            LOG.info("switch tab failed: tabActivityDelegate == null");
            return;
        }
        // getTabAt returns null for a position outside the tab range, and then nothing is
        // selected.
        TabLayout.Tab tab = tabDelegate.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public final void hideMenu() {
        // The toast uses the application context, so it stays visible even if this activity
        // finishes.
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void requestMainPageRefresh() {
        // No refresh while the Downloaded tab is current; otherwise the refresh goes through
        // showMainPage and its 200 ms post.
        if (!(getCurrentFragment() instanceof DownloadedTabFragment)) {
            showMainPage();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLicenseDowngraded(int downgradedType, String message) {
        // Maps the code to a label used only in the log: 1 is OTHER_REASON, 2 is
        // LIFE_TIME_TO_FREE, 3 is SUBS_TO_FREE_PAUSED, 4 is SUBS_TO_FREE_EXPIRED, and any other
        // value is "null". The dialog receives the raw code.
        String typeName = downgradedType != 1
                ? downgradedType != 2 ? downgradedType != 3 ? downgradedType != 4 ? "null" : "SUBS_TO_FREE_EXPIRED" : "SUBS_TO_FREE_PAUSED"
                : "LIFE_TIME_TO_FREE" : "OTHER_REASON";
        LOG.info("showLicenseDowngraded downgradedType ".concat(typeName));
        // First guard: a dialog still present in the fragment manager under this tag blocks a new
        // one.
        if (getSupportFragmentManager().findFragmentByTag("vd_license_downgraded_dialog") != null) {
            LOG.info("License Downgrade Dialog has already been shown, skip a new show request");
            return;
        }
        // Second guard, for example: with a dialog shown at 9,700 ms, a request at 10,000 ms gives
        // 300 < 500 and is dropped, while a request at 10,300 ms goes through. The stored time is
        // updated only after a dialog is shown.
        long now = System.currentTimeMillis();
        long lastTime = lastLicenseDialogTime;
        // Ignore repeated requests within half a second
        if (now - lastTime < 500L && lastTime != 0L) {
            return;
        }
        DowngradeDialogFragment.create(downgradedType, message).showSafely(this, "vd_license_downgraded_dialog");
        lastLicenseDialogTime = System.currentTimeMillis();
    }

    @Override
    @Nullable
    public final View getContentView2() {
        // API 30 (R) and later use the layout's root_view; older versions use the platform content
        // frame. getContentViewId splits on the same version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return findViewById(R.id.root_view);
        }
        return findViewById(android.R.id.content);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public final void handleOnBackPressed() {
                LOG.info("onBackPressed");
                MainActivity activity = MainActivity.this;
                Fragment currentFragment = activity.getCurrentFragment();

                // First stage: on the download-from-app tab, the press is consumed by the detect
                // sheet or by a visible in-app browser; a hidden or missing browser fragment lets
                // it fall through.
                if (currentFragment instanceof DownloadFromAppFragment) {
                    DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) currentFragment;
                    DownloadBottomSheetView highlightView = downloadFromAppFragment.webBrowserArea;
                    boolean interrupt;
                    // While the detect sheet is showing, back only dismisses the overlay.
                    if (highlightView.shown) {
                        // The mask is hidden, touch is disabled and the sheet is made fully
                        // transparent but left VISIBLE, so it stays in the layout without being
                        // seen.
                        highlightView.setMaskVisible(downloadFromAppFragment.maskView, false);
                        downloadFromAppFragment.webBrowserArea.setCanTouch(false);
                        downloadFromAppFragment.webBrowserArea.setAlpha(0.0F);
                        downloadFromAppFragment.webBrowserArea.setVisibility(View.VISIBLE);
                        interrupt = true;
                    } else {
                        Fragment browserFragment = downloadFromAppFragment.getChildFragmentManager()
                                .findFragmentByTag("DownloadFromWebBrowserFragment");
                        if (browserFragment instanceof WebBrowserFragment) {
                            if (browserFragment.isHidden()) {
                                interrupt = false;
                            } else {
                                WebBrowserFragment webBrowserParent = (WebBrowserFragment) browserFragment;
                                Logger parentLog = WebBrowserFragment.LOG;
                                // A tab id of 0 or less means no tab is open; that case and a
                                // missing tab fragment both end as unhandled.
                                long currentTabId = webBrowserParent.currentTabId;
                                boolean handled;
                                if (currentTabId > 0L) {
                                    String tabTag = WebBrowserFragment.tabFragmentTag(currentTabId);
                                    // Each browser tab is its own child fragment, tagged with
                                    // tabFragmentTag(currentTabId).
                                    WebBrowserFragment2 webBrowserFragment = (WebBrowserFragment2) webBrowserParent
                                            .getChildFragmentManager().findFragmentByTag(tabTag);
                                    if (webBrowserFragment != null) {
                                        Logger browserLog = WebBrowserFragment2.LOG;
                                        browserLog.info("onBackPressed");
                                        Analytics.getInstance().logEvent("browser_back_back_key", null);
                                        WebBrowserFragment2.FullscreenChromeClient chromeClient = webBrowserFragment.chromeClient;
                                        boolean wentBack;
                                        // A fullscreen custom view from the chrome client is
                                        // closed first. Only when there is none does the page stop
                                        // loading and try to go back in its own history.
                                        if (chromeClient != null && chromeClient.customViewLayout != null) {
                                            chromeClient.onHideCustomView();
                                            browserLog.error("Custom View is showing. Dismiss it for onBackPressed", null);
                                            wentBack = true;
                                        } else {
                                            webBrowserFragment.webView.stopLoading();
                                            wentBack = webBrowserFragment.goBack();
                                        }
                                        if (wentBack) {
                                            handled = true;
                                        } else {
                                            WebBrowserTabController controller = WebBrowserTabController
                                                    .getInstance(webBrowserParent.getContext());
                                            // When the page has no history left, a tab opened by
                                            // another tab (openerTabId > 0) is closed and the
                                            // parent is given the opener's id; a top-level tab
                                            // stays unhandled.
                                            TabRecord tabRecord = controller.tabDbHelper.queryTab(webBrowserParent.currentTabId);
                                            if (tabRecord != null && tabRecord.openerTabId > 0L) {
                                                // Close this tab and go back to the tab that opened it
                                                FragmentManager childFragmentManager = webBrowserParent.getChildFragmentManager();
                                                childFragmentManager.beginTransaction().remove(webBrowserFragment).commit();
                                                long tabId = webBrowserParent.currentTabId;
                                                TabDao tabDao = controller.tabDbHelper;
                                                SQLiteOpenHelper dbHelper = tabDao.helper;
                                                // groupId stays -1 when no tab row matches;
                                                // moveToLast takes the last row if the query returns
                                                // more than one.
                                                long groupId = -1L;
                                                Cursor cursor = null;
                                                try {
                                                    cursor = dbHelper.getReadableDatabase()
                                                            .query("tab", new String[]{"tab_group_id"},
                                                                    "_id = ? ", new String[]{String.valueOf(tabId)}, null,
                                                                    null, null);
                                                    if (cursor != null && cursor.moveToLast()) {
                                                        groupId = cursor.getLong(0);
                                                    }
                                                } finally {
                                                    if (cursor != null) {
                                                        cursor.close();
                                                    }
                                                }
                                                // If this tab is the only one in its group, for
                                                // example ids [42] for tab 42, the tab_group row is
                                                // deleted. Otherwise only the tab row is deleted and
                                                // its state is removed from tabStates.
                                                long[] groupTabIds = tabDao.queryTabIds(groupId);
                                                if (groupTabIds != null && groupTabIds.length == 1 && groupTabIds[0] == tabId) {
                                                    controller.tabGroupDbHelper.helper.getWritableDatabase()
                                                            .delete("tab_group", "_id = ?",
                                                                    new String[]{String.valueOf(groupId)});
                                                } else {
                                                    dbHelper.getReadableDatabase()
                                                            .delete("tab", "_id = ?", new String[]{String.valueOf(tabId)});
                                                    controller.tabStates.remove(tabId);
                                                }
                                                webBrowserParent.onAccountBound(tabRecord.openerTabId, null);
                                                handled = true;
                                            } else {
                                                handled = false;
                                            }
                                        }
                                    } else {
                                        parentLog.error("Failed to find WebBrowserFragment by currentTabTag: " + tabTag, null);
                                        handled = false;
                                    }
                                } else {
                                    parentLog.error("mCurrentTabId is 0", null);
                                    handled = false;
                                }
                                // Even when unhandled, the press is consumed here: the browser
                                // fragment is refreshed instead of leaving the tab or exiting.
                                if (!handled) {
                                    downloadFromAppFragment.refreshBrowserFragment();
                                }
                                interrupt = true;
                            }
                        } else {
                            interrupt = false;
                        }
                    }
                    if (interrupt) {
                        return;
                    }
                }

                // Second stage, on the Downloaded tab: leave edit mode, or go from the album list
                // back to the first sub-tab, and otherwise jump to tab 0. The press reaches the
                // exit logic only when the host is not a MainActivity.
                if (currentFragment instanceof DownloadedTabFragment) {
                    DownloadedTabFragment downloadedTabFragment = (DownloadedTabFragment) currentFragment;
                    Fragment parentListFragment = downloadedTabFragment.getChildFragmentManager()
                            .findFragmentByTag("DownloadedParentListFragment");
                    boolean interrupt = false;
                    if (parentListFragment != null) {
                        DownloadedParentListFragment parentList = (DownloadedParentListFragment) parentListFragment;
                        Fragment childFragment = parentList.getCurrentFragment();
                        if (childFragment instanceof DownloadedListFragment) {
                            DownloadedListFragment listFragment = (DownloadedListFragment) childFragment;
                            if (listFragment.editMode) {
                                listFragment.setEditMode(false);
                                interrupt = true;
                            }
                        } else if (childFragment instanceof DownloadedAlbumListFragment) {
                            TabLayout.Tab firstTab = parentList.tabLayout.getTabAt(0);
                            if (firstTab != null) {
                                firstTab.select();
                                interrupt = true;
                            }
                        }
                    }
                    if (!interrupt) {
                        FragmentActivity hostActivity = downloadedTabFragment.getActivity();
                        if (hostActivity instanceof MainActivity) {
                            ((MainActivity) hostActivity).selectTab(0);
                            interrupt = true;
                        }
                    }
                    if (interrupt) {
                        return;
                    }
                }

                // Third stage does the same for the Downloading tab: end edit mode first,
                // otherwise switch to tab 0.
                if (currentFragment instanceof DownloadingListFragment) {
                    DownloadingListFragment downloadingListFragment = (DownloadingListFragment) currentFragment;
                    boolean interrupt;
                    if (downloadingListFragment.editMode) {
                        downloadingListFragment.setEditMode(false);
                        interrupt = true;
                    } else {
                        FragmentActivity hostActivity = downloadingListFragment.getActivity();
                        if (hostActivity instanceof MainActivity) {
                            ((MainActivity) hostActivity).selectTab(0);
                            interrupt = true;
                        } else {
                            interrupt = false;
                        }
                    }
                    if (interrupt) {
                        return;
                    }
                }

                // Final stage, reached when no earlier stage consumed the press: it may start a
                // rating prompt and otherwise exits through exitApp.
                ActivityResultLauncher<Intent> launcher = activity.webResultLauncher;
                // b_2 with code 4 goes to RateResultHandler along with the launcher; it is not
                // used when RateStartsActivity is launched directly.
                com.applovin.impl.communicator.b_2 rateCallback = new com.applovin.impl.communicator.b_2(activity, 4);
                PreferenceStore prefs = AppSettings.prefs;
                boolean showRateDialog = false;
                // Rating prompt conditions: not opted out; at least 10 minutes (600,000 ms) since
                // the last prompt; fewer than 110 launches; and either 10 or more launches with no
                // earlier prompt, or 5 or more launches since the last one. Example: after a
                // prompt at launch 12, launch 16 is skipped and launch 17 prompts.
                if (!prefs.getBoolean(activity, "rate_never_show", false)) {
                    long lastShowTime = prefs.getLong(activity, "last_show_rate_star_dialog_time", 0L);
                    if (lastShowTime == 0L || System.currentTimeMillis() - lastShowTime >= 600000L) {
                        long launchTimes = AppSettings.getLaunchTimes(activity);
                        if (launchTimes < 110) {
                            long lastExitCount = prefs.getLong(activity, "exit_app_count_when_show_rate_star_dialog", 0L);
                            if (lastExitCount <= 0L ? launchTimes >= 10 : launchTimes - lastExitCount >= 5) {
                                // The launch count and time are stored before anything is shown,
                                // so the prompt counts as shown whichever path follows.
                                prefs.putLong(activity, "exit_app_count_when_show_rate_star_dialog", AppSettings.getLaunchTimes(activity));
                                prefs.putLong(activity, "last_show_rate_star_dialog_time", System.currentTimeMillis());
                                Activity reviewActivity = ExitDialogHelper.getActivity(activity);
                                // The ExitDialogHelper flow is used when it returns an activity
                                // and reports itself available. Otherwise RateStartsActivity opens
                                // through webResultLauncher, whose results go to a_2.
                                if (reviewActivity != null && ExitDialogHelper.isAvailable(activity)) {
                                    ExitDialogHelper.show(reviewActivity, new RateResultHandler(activity, rateCallback, launcher));
                                } else {
                                    launcher.launch(new Intent(activity, RateStartsActivity.class), null);
                                }
                                showRateDialog = true;
                            }
                        }
                    }
                }

                // Exit is reached only when this press did not start a rating prompt.
                if (!showRateDialog) {
                    activity.exitApp();
                }
            }
        });
        // When the setting disallows screenshots, FLAG_SECURE blocks screenshots and hides the
        // window in the recent-apps view.
        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // These events are logged before the isFinishing check, so they are sent even if the
        // activity is finishing.
        Analytics.getInstance().logEvent("th_enter_main_ui", null);
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> vpnParams = new HashMap<>();
        vpnParams.put("enabled", ScreenUtils.isVpnOn(this) ? "yes" : "no");
        analytics.logEvent("vpn_state", vpnParams);

        if (isFinishing()) {
            return;
        }

        AnalyticsTracker.getInstance();
        // An elapsed time since first open strictly between one day (86,400,000 ms) and two days
        // (172,800,000 ms) logs next_day_open; this happens on every creation inside that window.
        long firstOpenElapsed = System.currentTimeMillis() - AppSettings.getFirstOpenTime(AppContext.context);
        if (firstOpenElapsed > 86400000L && firstOpenElapsed < 172800000L) {
            AnalyticsTracker.LOG.info("sendNextDayOpenEvent");
            Analytics.getInstance().logEvent("next_day_open", null);
        }

        long now = System.currentTimeMillis();
        PreferenceStore prefs = AppSettings.prefs;
        // Stores when the main screen was entered, on every creation including recreations.
        prefs.putLong(this, "main_page_enter_time", now);

        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        dividerView = findViewById(R.id.view_divider);
        downloadedTipsLayout = (LinearLayout) findViewById(R.id.ll_downloaded_complete_tips);
        downloadingTipsLayout = (RelativeLayout) findViewById(R.id.rl_downloading_tips);
        RelativeLayout completeTipsLayout = (RelativeLayout) findViewById(R.id.video_download_complete_tips);

        // All three tab holders start with their red dot hidden; each holder is found by its tag
        // from getTabs and skipped if missing.
        TabHolder downloadFromWebBrowserHolder = getTabDelegate().findHolder("DownloadFromApp");
        if (downloadFromWebBrowserHolder != null) {
            downloadFromWebBrowserHolder.redDotView.setVisibility(View.GONE);
        }

        TabHolder downloadingHolder = getTabDelegate().findHolder("Downloading");
        if (downloadingHolder != null) {
            downloadingHolder.redDotView.setVisibility(View.GONE);
        }

        TabHolder downloadedHolder = getTabDelegate().findHolder("Downloaded");
        if (downloadedHolder != null) {
            downloadedHolder.redDotView.setVisibility(View.GONE);
        }

        float topInsetDp = ScreenUtils.getTopInset(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The end margin follows the top inset: an inset of 96 gives 96 / 4 - 14 = 10 dp,
        // converted to pixels, and an inset below 56 gives a negative margin. New WRAP_CONTENT
        // params replace the view's current ones.
        layoutParams.setMarginEnd(DensityUtil.dpToPx(topInsetDp / 4.0F - 14.0F));
        completeTipsLayout.setLayoutParams(layoutParams);

        int launchTimes = AppSettings.getLaunchTimes(this);
        // onPlayPause is skipped on the very first launch, because the counter is still 0 here and
        // is only incremented further down.
        if (launchTimes > 0) {
            presenterHolder.getPresenter().onPlayPause();
        }

        // All four launchers are registered on every creation, before any of them is launched
        // below.
        dialogResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BitmapResultHandler());

        upgradeResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UpgradeResultCallback(this, 1));

        permissionResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ck_2(this, 1));

        webResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.unity3d.services.core.webview.a_2(this, 1));

        // The counter is incremented only when savedInstanceState is null, so rotations and
        // restores do not count as launches; the later checks for == 1 therefore mean the first
        // launch ever.
        if (savedInstanceState == null) {
            prefs.putInt(this, AppSettings.getLaunchTimes(this) + 1, "launch_times");
        }

        // The start intent is handled once per fresh creation; a recreated instance skips it, and
        // later intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            handleLaunchIntent(getIntent());
        }

        // A non-null promo message shows PromoDialogFragment on every creation.
        if (new PromoConfig(this).getMessage() != null) {
            new PromoDialogFragment().showSafely(this, "PushMessage");
        }

        // Order for the upgrade screen: on the first launch when the remote flag
        // AutoShowPurchaseWhenFirstOpen is on; otherwise, when AppOpenPromotionEnabled is on, for
        // non-pro users on any creation. Only when neither applies do the first-launch guides run,
        // and only on a fresh creation.
        if (AppSettings.getLaunchTimes(this) == 1 && RemoteConfig.getInstance().getBoolean("vd", "AutoShowPurchaseWhenFirstOpen", false)) {
            Intent intent = new Intent(this, AppLicenseUpgradeActivity.class);
            upgradeResultLauncher.launch(intent, null);
        } else {
            if (RemoteConfig.getInstance().getBoolean("vd", "AppOpenPromotionEnabled", false) && !LicenseManager.getInstance().isProUser()) {
                Intent intent2 = new Intent(this, AppLicenseUpgradeActivity.class);
                upgradeResultLauncher.launch(intent2, null);
            } else {
                if (savedInstanceState == null) {
                    // With NewGuide on, the first launch only logs search_guide_show; with it off,
                    // showDownloadVideoGuide runs and applies its own preference check.
                    if (RemoteConfig.getInstance().getBoolean("vd", "NewGuide", false)) {
                        if (AppSettings.getLaunchTimes(this) == 1) {
                            Analytics.getInstance().logEvent("search_guide_show", null);
                        }
                    } else {
                        if (AppSettings.getLaunchTimes(this) == 1) {
                            showDownloadVideoGuide();
                        }
                    }
                }
            }
        }

        boolean added = prefs.getBoolean(this, "add_main_shortcut_notified", false);
        // The pin request runs once and only on one device manufacturer: the notified flag is set
        // after the attempt, whether or not pinning is supported or the user accepts.
        if (!added && Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                LOG.info("add by ShortcutManagerCompat");
                Intent[] intentArray = new Intent[1];
                Intent intent3 = new Intent(this, LandingActivity.class);
                intent3.putExtra("start_from", "from_app_start_shortcut");
                intent3.setAction("android.intent.action.MAIN");
                intentArray[0] = intent3;
                boolean enabled = AppConfig.debug;
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                IconCompat iconCompat = IconCompat.createWithResource(getResources(), getPackageName(), R.mipmap.ic_launcher);
                String string = getString(R.string.app_name);
                // Precondition: app_name must be non-empty, otherwise IllegalArgumentException is
                // thrown before any shortcut is built.
                if (TextUtils.isEmpty(string)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }
                Intent intent4 = new Intent(this, PlaceholderReceiver.class);
                // The broadcast to PlaceholderReceiver supplies the IntentSender that the system
                // fires once the shortcut is pinned. A random request code keeps each
                // PendingIntent distinct, and newer Android versions require FLAG_IMMUTABLE or
                // FLAG_MUTABLE.
                PendingIntent broadcast = PendingIntent.getBroadcast(this, new Random().nextInt(), intent4, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                IntentSender callbackIntent = broadcast.getIntentSender();
                int sdkInt = Build.VERSION.SDK_INT;
                // API 26 and later build a platform ShortcutInfo and ask ShortcutManager to pin
                // it.
                if (sdkInt >= 26) {
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    ShortcutInfo.Builder builder = ShortcutBuilderFactory.createBuilder(this).setShortLabel(string).setIntents(intentArray);
                    ShortcutIcon.applyIcon(builder, iconCompat.toIcon(this));
                    if (!TextUtils.isEmpty(null)) {
                        ShortcutLongLabel.applyLongLabel(builder);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        ShortcutDisabledMessage.applyDisabledMessage(builder);
                    }
                    ShortcutRank.applyRank(builder);
                    // API 29 and later mark the shortcut long-lived through ShortcutLongLived;
                    // older versions store extraLongLived as false in the extras instead.
                    if (sdkInt >= 29) {
                        ShortcutLongLived.applyLongLived(builder);
                    } else {
                        PersistableBundle extras = new PersistableBundle();
                        extras.putBoolean("extraLongLived", false);
                        ShortcutExtras.applyExtras(builder, extras);
                    }
                    if (sdkInt >= 33) {
                        // On API 33 and later, 0 means the shortcut is excluded from no surface.
                        builder.setExcludedFromSurfaces(0);
                    }
                    ShortcutInfo shortcut = builder.build();
                    shortcutManager.requestPinShortcut(shortcut, callbackIntent);
                } else if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                    // Before API 26 the launcher's install-shortcut broadcast pins it; the compat
                    // library sends it and fires the callback sender once the launcher got it.
                    ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "main").setShortLabel(string)
                            .setIntents(intentArray).setIcon(iconCompat).build();
                    ShortcutManagerCompat.requestPinShortcut(this, shortcut, callbackIntent);
                }
            }
            prefs.putBoolean(this, "add_main_shortcut_notified", true);
        }

        // The crash flag is cleared right after the dialog is shown, so the feedback dialog
        // appears once for each recorded crash.
        if (prefs.getBoolean(this, "has_crash_happened", false)) {
            new CrashFeedbackDialog().showSafely(this, "CrashFeedbackDialogFragment");
            prefs.putBoolean(this, "has_crash_happened", false);
        }

        if (savedInstanceState == null) {
            long firstOpenTime = AppSettings.getFirstOpenTime(this);
            PreferenceStore reportPrefs = ReportPrefs.prefs;
            // Retention day 1 is reported at most once. After two days (172,800,000 ms) the chance
            // is marked as used without logging; before eight hours (28,800,000 ms) nothing
            // happens.
            if (!reportPrefs.getBoolean(this, "has_sent_report_retention_day_1", false)) {
                if (System.currentTimeMillis() - firstOpenTime > 172800000L) {
                    reportPrefs.putBoolean(this, "has_sent_report_retention_day_1", true);
                } else {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - firstOpenTime >= 28800000L) {
                        // Compare calendar days counted from a fixed reference date
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        calendar.set(2021, 1, 1);
                        long referenceTime = calendar.getTimeInMillis();
                        // Day numbers are whole days since the reference point. For example, first
                        // open on day 900 and now on day 901 logs retention_day_1 and marks it
                        // sent; now on day 900 or day 902 does not.
                        if ((currentTime - referenceTime) / 86400000L - (firstOpenTime - referenceTime) / 86400000L == 1L) {
                            Analytics.getInstance().logEvent("retention_day_1", null);
                            reportPrefs.putBoolean(this, "has_sent_report_retention_day_1", true);
                        }
                    }
                }
            }
        }

        // The download-video referrer preference is reset to the bundled guide page on every
        // creation.
        prefs.putString(this, "navigation_download_video_referrer_url", "file:///android_asset/guide/index.html");

        // Runs on every creation, including recreations; its result goes to UmpCompletionListener.
        AdPolicyChecker.check(this, new UmpCompletionListener());

        // Paired with removeListener in onDestroy, so the listener does not outlive this activity.
        RemoteConfig.getInstance().addListener(configListener);

        SetAsDefaultActivity.showPromptIfNeeded(this);
        presenterHolder.getPresenter().onPlayerReset();
    }

    public final void showLinkCopiedDialog(String url) {

        MainActivity.LinkFromCopyDetectedDialogFragment activityAwareDialog = new MainActivity.LinkFromCopyDetectedDialogFragment();

        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        activityAwareDialog.setArguments(bundle);

        // A dialog already shown under this tag is dismissed first, so only the newest copied URL
        // is on screen; the old dialog's onDismiss queues its URL unless its linkOpened is set.
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("LinkFromCopyDetectedDialogFragment");
        if (findFragmentByTag instanceof MainActivity.LinkFromCopyDetectedDialogFragment) {
            ((MainActivity.LinkFromCopyDetectedDialogFragment) findFragmentByTag).dismissSafely(this);
        }

        activityAwareDialog.showSafely(this, "LinkFromCopyDetectedDialogFragment");
    }

    /**
     * Field initializers run before onCreate, so both objects exist in every lifecycle callback;
     * scheduleDecorUpdate posts this runnable and onDestroy removes it.
     */
    public final DeferredActionRunnable decorViewRunnable = new DeferredActionRunnable(this, 0);
    /**
     * Every RemoteConfig readiness callback goes through scheduleDecorUpdate and shares the same
     * merged runnable.
     */
    public final RemoteConfig.ConfigListener configListener = new RemoteConfig.ConfigListener() {

        @Override
        public final void onReady() {
            scheduleDecorUpdate();
        }
    };

    @Override
    public final void onDestroy() {
        // The pending decor runnable and the config listener are detached before super.onDestroy,
        // so neither runs against this instance afterwards.
        View decorView = getWindow().getDecorView();
        decorView.removeCallbacks(decorViewRunnable);

        RemoteConfig.getInstance().removeListener(configListener);
        super.onDestroy();
        // After the countdown is cancelled and the holder cleared, j_2 with code 2 runs on
        // AppExecutors.ioExecutor, off the main thread.
        if (countDownHolder != null) {
            CountDownTimer timer = countDownHolder.timer;
            if (timer != null) {
                timer.cancel();
            }
            countDownHolder = null;
        }
        AppExecutors.ioExecutor.execute(new com.adjust.sdk.j_2(this, 2));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() and getTabs still see the original start intent.
        super.onNewIntent(intent);

        handleLaunchIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Leaving the foreground ends any fingerprint check: the flag is cleared and
        // FingerprintController cancels the scan.
        fingerprintVerifying = false;
        FingerprintController.getInstance(this).cancelFingerprint();

    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate, so tabLayout has already been looked up when applyStatusBarStyle
        // receives it.
        ScreenUtils.applyStatusBarStyle(13, tabLayout);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        // One of three triggers for scheduleDecorUpdate, along with gaining focus and config
        // readiness; all share one runnable, so at most one run is pending.
        scheduleDecorUpdate();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // i9_2 is posted to the decor view once per instance and runs later on the UI thread
        // rather than inside onResume.
        if (firstResume) {
            firstResume = false;
            getWindow().getDecorView().post(new i9_2(this, 1));
        }

        // Launches from the four toolbar site notifications skip this refresh; every other resume
        // schedules DelayedDialogStarter with the loading flag off.
        if (!"from_toolbar_notification_facebook".equals(launchFrom)
                && !"from_toolbar_notification_instagram".equals(launchFrom)
                && !"from_toolbar_notification_tiktok".equals(launchFrom)
                && !"from_toolbar_notification_twitter".equals(launchFrom)) {
            scheduleTabRefresh(false);
        }

        // onPlayStart and then onPlayEnd are called back to back on every resume, before
        // showMainPage queues its 200 ms update.
        PlayerView2 player = presenterHolder.getPresenter();
        player.onPlayStart();
        presenterHolder.getPresenter().onPlayEnd();

        showMainPage();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus schedules decor work; losing focus does nothing.
        if (hasFocus) {
            scheduleDecorUpdate();
        }
    }

    @Override
    public final int getContentViewId() {
        // The return value depends only on whether the device runs API 30 (R) or later, the same
        // split as getContentView2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return 5;
        }
        return 15;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LOG.info("MainActivity :requestCode " + requestCode + " resultCode " + resultCode);
        // Request code 1 with RESULT_OK opens the returned url extra in the browser; a missing url
        // is only logged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String url = data.getStringExtra("url");
            if (url == null) {
                LOG.info("url == null");
            }
            if (url != null) {
                openBrowserUrl(url);
            }
        }

        // A cancelled request 0 leads to the rating dialog when RateStartsActivity's check allows
        // it.
        if (requestCode == 0 && resultCode == RESULT_CANCELED && RateStartsActivity.shouldShowRateDialog(this)) {
            RateStartsActivity.showRateDialogIfNeeded(this);
        }

        // Whatever the request code, any OK result carrying the start-open-browser extra opens
        // that URL.
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("fragment_result_bundle_key_start_open_browser") != null) {
            openBrowserUrl(data.getStringExtra("fragment_result_bundle_key_start_open_browser"));
        }

        // super runs last, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void exitApp() {
        // Three outcomes: with finishOnBack the activity finishes at once; a pro user finishes
        // only when the presenter reports nothing playing and otherwise stays; everyone else sees
        // the confirmation sheet.
        if (finishOnBack) {
            finish();
        } else {
            if(LicenseManager.getInstance().isProUser()) {
                if(!presenterHolder.getPresenter().isPlaying()) {
                    finish();
                }
                return;
            }

            ExitAppConfirmBottomSheetFragment dialog = new ExitAppConfirmBottomSheetFragment();
            dialog.show(getSupportFragmentManager(), "ExitAppConfirmBottomSheetFragment");
        }
    }

    public static class ExitAppConfirmBottomSheetFragment extends ExitAppDialog {

        @Override
        public final void confirmExit(boolean exitAndRemoveHistory, boolean clearTabs) {
            // Needs an attached activity; when detached, neither history nor tabs are cleared.
            if (getActivity() != null) {
                Context context = getContext();
                if (exitAndRemoveHistory) {
                    // A null where clause deletes every row of browser_history.
                    new BrowserDatabase(context).helper.getWritableDatabase().delete("browser_history", null, null);
                }
                if (clearTabs) {
                    WebBrowserTabController controller = WebBrowserTabController.getInstance(context);
                    // Tab clearing runs j0_2 with the controller and context on
                    // AppExecutors.defaultExecutor; finish() below does not wait for it.
                    com.ironsource.sdk.controller.j0_2 clearTabsRunnable = new com.ironsource.sdk.controller.j0_2(1, controller, context);
                    AppExecutors.defaultExecutor.execute(clearTabsRunnable);
                }
                getActivity().finish();
            }
        }
    }

    public final Fragment getCurrentFragment() {
        // Looks up the fragment for the delegate's current tag. Unlike selectTab it has no null
        // check, so the tab delegate must already be in place.
        TabDelegate tabDelegate = getTabDelegate();
        return tabDelegate.fragmentHelper.findFragment(tabDelegate.currentTag);
    }

    @Override
    public final void onPageClosed() {
            Toast.makeText(this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
    }

    public final void handleLaunchIntent(Intent intent) {
        // taskId defaults to -1 when the intent has no download_task_id. The source is kept in
        // launchFrom for onResume and cleared below for sources that act only once.
        String launchFrom = intent.getStringExtra("from");
        long taskId = intent.getLongExtra("download_task_id", -1L);
        this.launchFrom = launchFrom;
        LOG.info("handleLaunchFrom " + this.launchFrom + " taskId = " + taskId);
        Fragment fragment = getCurrentFragment();
        // Download-progress sources select Downloading by tag right away, run y9_2 after 500 ms
        // and log the event that matches the source.
        if ("from_single_download_notification".equals(launchFrom)
                || "from_download_failure_notification".equals(launchFrom)
                || "from_multi_downloading_notification".equals(launchFrom)) {
            getTabDelegate().selectByTag("Downloading");
            new Handler().postDelayed(new y9_2(this, 2), 500L);
            if ("from_download_failure_notification".equals(launchFrom)) {
                Analytics.getInstance().logEvent("notification_multi_failure_click", null);
            }
            if ("from_single_download_notification".equals(launchFrom)) {
                Analytics.getInstance().logEvent("notification_single_video_downloading_click", null);
            }
            if ("from_multi_downloading_notification".equals(launchFrom)) {
                Analytics.getInstance().logEvent("notification_multi_downloading_click", null);
            }
        } else if ("from_download_complete_notification".equals(launchFrom)
                || "from_download_single_complete_notification".equals(launchFrom)) {
            // The single-video complete source also posts DownloadedTabRefresher with taskId after
            // 1 second. Both complete sources then post MainTabRunnable and ba_2 after 500 ms, so
            // those run before the refresher.
            if ("from_download_single_complete_notification".equals(launchFrom)) {
                Analytics.getInstance().logEvent("notification_single_video_complete_click", null);
                new Handler().postDelayed(new DownloadedTabRefresher(this, taskId), 1000L);
            } else {
                Analytics.getInstance().logEvent("notification_multi_complete_click", null);
            }
            new Handler().postDelayed(new MainTabRunnable(this), 500L);
            new Handler().postDelayed(new ba_2(this, 2), 500L);
        } else if ("from_single_download_failed_notification".equals(launchFrom)) {
            getTabDelegate().selectByTag("Downloading");
            Analytics.getInstance().logEvent("notification_single_video_failure_click", null);
            new Handler().postDelayed(new TaskRunnable(this, 0), 500L);
        } else if ("from_toolbar_notification_url".equals(launchFrom)) {
            // The toolbar URL source schedules the tab refresh with the loading flag on, then
            // clears launchFrom so it acts once.
            scheduleTabRefresh(true);
            this.launchFrom = null;
        } else if ("from_toolbar_notification_tiktok".equals(launchFrom)) {
            // Each toolbar site source selects tab 0, opens its fixed site address through
            // openBrowserUrl and clears launchFrom.
            selectTab(0);
            openBrowserUrl("https://www.tiktok.com/");
            this.launchFrom = null;
        } else if ("from_toolbar_notification_facebook".equals(launchFrom)) {
            selectTab(0);
            openBrowserUrl("https://m.facebook.com/login");
            this.launchFrom = null;
        } else if ("from_toolbar_notification_instagram".equals(launchFrom)) {
            selectTab(0);
            openBrowserUrl("https://www.instagram.com/");
            this.launchFrom = null;
        } else if ("from_toolbar_notification_twitter".equals(launchFrom)) {
            selectTab(0);
            openBrowserUrl("https://www.twitter.com");
            this.launchFrom = null;
        } else if ("from_unread_video_notification".equals(launchFrom)
                || "from_unread_image_notification".equals(launchFrom)) {
            // Unread-media sources switch to the Downloaded tab only when another tab is current.
            if (!(fragment instanceof DownloadedTabFragment)) {
                getTabDelegate().selectByTag("Downloaded");
            }
            this.launchFrom = null;
        } else if ("from_share".equals(launchFrom) || "from_open_link".equals(launchFrom)) {
            // Shared or opened links hide the keyboard and, when a url extra exists, run
            // UrlDetectTask with it after 500 ms; launchFrom is kept.
            String str = intent.getStringExtra("url");
            ScreenUtils.hideSoftInput(this);
            if (str != null) {
                new Handler().postDelayed(new UrlDetectTask(this, str), 500L);
            }
        } else if ("from_share_file_success".equals(launchFrom)) {
            // Shared-file success posts j9_2 after 500 ms. Unknown or null sources match no branch
            // and only the log line above runs.
            new Handler().postDelayed(new j9_2(this, 2), 500L);
        }
    }

    public final void scheduleTabRefresh(boolean shouldShowLoading) {
        // Posts to the main looper explicitly, so DelayedDialogStarter runs on the UI thread 500
        // ms later, whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedDialogStarter(this, shouldShowLoading), 500L);
    }

    public final void scheduleDecorUpdate() {
        View decorView = getWindow().getDecorView();
        DeferredActionRunnable runnable = decorViewRunnable;
        // Removing before posting keeps at most one run pending; for example, resume, focus gain
        // and config readiness before the post runs lead to a single run.
        decorView.removeCallbacks(runnable);
        getWindow().getDecorView().post(runnable);
    }

}
