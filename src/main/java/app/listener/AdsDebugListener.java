/*
 * Bundles four unrelated UI callbacks behind one listener object: a subtitle style sheet built
 * when settings load, a close-all-tabs confirmation, the actions of the ads debug screen, and an
 * interstitial skip. Each callback casts the shared target to the type it needs, so an instance
 * must be created with the object that matches the callback it will receive. Most debug actions go
 * through the AdManager singleton and keep the banner and native handles on the activity, so
 * repeating an action destroys the previous ad before loading another. The consent actions call
 * the UMP library and the app's consent helpers.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ads.provider.NativeAppOpenAdProvider;
import ads.provider.NativeInterstitialAdProvider;
import adformat.AdFormat2;
import benchad.BenchAdProvider;
import ads.AdManager;
import app.adcore.AdsLogger;
import app.ads2.AdmobProvider;
import app.ads5.AdConfig2;
import app.benchads.BenchAppOpenAdProvider;
import app.benchads.BenchInterstitialAdProvider;
import app.cast2.ItemMoveCallback;
import app.consent.ConsentPrefs;
import app.consent.ShowUmpFormListener;
import app.consent.UmpConsentHelper;
import app.debugads.BannerDebugCallback;
import app.debugads.DebugAdListener;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import app.media2.DebugAdLoadedCallback;
import app.module.Logger;
import app.player.ui.SubtitleOffsetDialog;
import sheet.PlayerSheetContract;
import app.ui.dialog.BottomTipsDialogFragment;
import com.velvotra.director.activity.AdsDebugActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import net.pubnative.lite.sdk.interstitial.viewModel.InterstitialViewModel;
import net.pubnative.lite.sdk.views.CloseableContainer;

import social.media.downloader.video.picture.saver.R;
import subtitle2.SubtitleController;
import subtitle2.SubtitleSettingsCallback;

public final class AdsDebugListener implements TitleBar.ButtonClickListener, CloseableContainer.OnSkipListener,
        SubtitleSettingsCallback, ThinkListItem.OnItemClickListener {
    /**
     * Receiver for every callback. Its runtime type decides which callback may run, since a
     * mismatched cast throws ClassCastException.
     */
    public final Object target;

    public AdsDebugListener(Object obj) {
        this.target = obj;
    }

    /**
     * Builds the subtitle style sheet by hand: it sets defaults, inflates the layout into the
     * sheet, binds each child view to a sheet field, attaches the optional renderer, applies the
     * starting style and shows the sheet.
     */
    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo info) {
        SubtitleOffsetDialog dialog =
                (SubtitleOffsetDialog) target;
        SubtitleStyle style;
        // A null settings object and settings with no style both end in a new default
        // SubtitleStyle, so setInitialStyle never receives null.
        if (info != null) {
            style = info.style;
        } else {
            style = null;
        }

        if (style == null) {
            style = new SubtitleStyle();
        }

        SubtitleStyleSheetView sheetView =
                new SubtitleStyleSheetView(dialog.getContext());
        // The starting font size and selected colour are written straight to the sheet fields
        // before any view exists.
        sheetView.fontSize = 16.0F;
        sheetView.selectedColor = -1;
        Context context = dialog.getContext();

        // When a root is given, inflate attaches the layout to the sheet and returns that root, so
        // contentView is the sheet view itself and the findViewById calls below search the
        // inflated children.
        View view =
                LayoutInflater.from(context).inflate(R.layout.th_view_subtitle_style_sheet, sheetView);
        sheetView.contentView = view;
        sheetView.bottomSheet =
                view.findViewById(R.id.ll_style_content);

        View overlay = sheetView.contentView.findViewById(R.id.style_mask);
        // Tapping the mask goes to TabSwitchClickListener in its mode 2 with this sheet.
        overlay.setOnClickListener(new TabSwitchClickListener(sheetView, 2));

        sheetView.dimOverlay = sheetView.contentView.findViewById(R.id.drag_handle);

        BottomSheetTitleBar titleBar =
                sheetView.contentView.findViewById(R.id.title_bar);
        // The title bar is optional in the layout; without it there is no back button, so no
        // dismiss listener is set.
        if (titleBar != null) {
            titleBar.setTitle(R.string.subtitle_style);
            titleBar.setOnBackClickListener(new BottomSheetDismisser(sheetView));
        }

        sheetView.seekBar =
                sheetView.contentView.findViewById(R.id.seekbar_font_size);
        sheetView.valueText =
                sheetView.contentView.findViewById(R.id.tv_font_size);
        sheetView.colorScrollView =
                sheetView.contentView.findViewById(R.id.color_scroll_view);
        sheetView.colorContainer =
                sheetView.contentView.findViewById(R.id.ll_color_container);
        sheetView.actionButton =
                sheetView.contentView.findViewById(R.id.btn_confirm);
        sheetView.context = context;

        // Renderer and label are assigned together only when a controller exists and the key is
        // non-empty; otherwise both keep the sheet's own values.
        if (dialog.subtitleController != null) {
            String tag = dialog.subtitleKey;
            if (tag != null && !tag.isEmpty()) {
                SubtitleController renderer = dialog.subtitleController;
                String renderTag = dialog.subtitleKey;
                sheetView.subtitleRenderer = renderer;
                sheetView.label = renderTag;
            }
        }

        // The initial style is applied only after every view field and the context are assigned,
        // and then the sheet is handed to the PlayerSheetContract instance for the dialog's
        // context.
        sheetView.setInitialStyle(style);
        PlayerSheetContract.getInstance(dialog.getContext()).show(sheetView);
    }

    /**
     * Shows a confirmation dialog before closing every tab; nothing is closed in this method.
     */
    @Override
    public void onButtonClick(View view) {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        int pos = WebBrowserManageTabActivity.DEFAULT_POSITION;
        WebBrowserManageTabActivity.CloseAllTabsDialogFragment closeAllTabsDialogFragment =
                new WebBrowserManageTabActivity.CloseAllTabsDialogFragment();
        String title = activity.getString(
                R.string.close_all_tabs);
        String desc = activity.getString(R.string.can_not_restore_tabs);
        String cancel = activity.getString(R.string.cancel);
        String ok = activity.getString(R.string.close);
        // createArguments takes the title, the message, the cancel label and the confirm label, in
        // that order.
        Bundle bundle = BottomTipsDialogFragment.createArguments(title, desc, cancel, ok);
        closeAllTabsDialogFragment.setArguments(bundle);
        closeAllTabsDialogFragment.showSafely(activity, "CloseAllTabsDialogFragment");
    }

    /**
     * Runs the ads debug action chosen by the action code. Codes without a case, such as 6, do
     * nothing.
     */
    @Override
    public void onItemClick(int index, int action) {
        AdsDebugActivity activity = (AdsDebugActivity) target;
        Logger logger = AdsDebugActivity.LOG;

        switch (action) {
            case 5: {
                // The ad debugger is gated only for AdmobProvider: it needs test ads switched on
                // in AdConfig2 or this device registered as a test device, otherwise a toast
                // explains and nothing opens. Other loggers skip the check.
                if (AdManager.getInstance().adLogger instanceof AdmobProvider) {
                    boolean enabled = AdConfig2.isTestAdsEnabled(activity);
                    if (!enabled && !new AdRequest.Builder().build().isTestDevice(activity)) {
                        Toast.makeText(activity,
                                "Please enable Use Test Ads or add your device as Test Device",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The logger is read again from AdManager, and a null logger makes the action do
                // nothing.
                AdsLogger adsLogger = AdManager.getInstance().adLogger;
                if (adsLogger != null) {
                    adsLogger.showDebugger(activity);
                }
                break;
            }
            case 7: {
                // Only one banner handle is kept: the old one is destroyed and cleared before a
                // new request.
                if (activity.bannerAd != null) {
                    activity.bannerAd.destroy();
                    activity.bannerAd = null;
                }

                ViewGroup adContainer = activity.findViewById(R.id.banner_ad_container);
                // The container is made visible again because action 11 sets it to GONE.
                adContainer.setVisibility(View.VISIBLE);
                AdManager.BannerAdHandle adObject = AdManager.getInstance()
                        .showBanner(activity, adContainer, "B_Test", new BannerDebugCallback());
                activity.bannerAd = adObject;
                break;
            }
            case 8: {
                if (activity.nativeAd != null) {
                    activity.nativeAd.destroy();
                    activity.nativeAd = null;
                }
                // When shouldLoad refuses the native format for this placement, the previous ad is
                // already destroyed and no new load starts.
                boolean enabled = AdManager.getInstance().shouldLoad(AdFormat2.Native, "N_test");
                if (enabled) {
                    ViewGroup viewGroup = activity.findViewById(R.id.native_ad_container);
                    // A placeholder fills the container at full width while the ad loads, and
                    // DebugAdLoadedCallback receives the same container.
                    View placeholderViews = View.inflate(activity, R.layout.view_ads_native_1_placeholder, null);
                    if (placeholderViews != null) {
                        viewGroup.removeAllViews();
                        viewGroup.addView(placeholderViews, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // The returned handle is stored so the next action 8 can destroy it.
                    activity.nativeAd = AdManager.getInstance().loadNative(new DebugAdLoadedCallback(activity, viewGroup));
                }
                break;
            }
            case 9:
                // Interstitial (9) and rewarded (10) ads are shown through AdManager with fixed
                // test placement names and the activity's callback classes.
                AdManager.getInstance()
                        .showInterstitial(activity, "I_Test", new AdsDebugActivity.InterstitialShowCallback());
                break;
            case 10:
                AdManager.getInstance().showRewarded(activity,
                        "R_Test", new AdsDebugActivity.RewardedShowCallback());
                break;
            case 11: {
                // Action 11 empties and hides both ad containers but leaves bannerAd and nativeAd
                // in place; those are destroyed the next time action 7 or 8 runs.
                View adContainer = activity.findViewById(R.id.banner_ad_container);
                ((ViewGroup) adContainer).removeAllViews();
                ((ViewGroup) adContainer).setVisibility(View.GONE);
                adContainer = activity.findViewById(
                        R.id.native_ad_container);
                ((ViewGroup) adContainer).removeAllViews();
                ((ViewGroup) adContainer).setVisibility(View.GONE);
                break;
            }
            case 14:
                // Action 14 bypasses AdManager and builds a Google Mobile Ads AdLoader directly.
                // ItemMoveCallback receives the native ad, DebugAdListener receives the load
                // events, and video is set to start unmuted.
                new AdLoader.Builder(
                        activity,
                        "ca-app-pub-0000000000000000/0000000000")
                        .forNativeAd(new ItemMoveCallback(
                                activity))
                        .withAdListener(new DebugAdListener())
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setVideoOptions(new VideoOptions.Builder()
                                        .setStartMuted(false)
                                        .build())
                                .build())
                        .build()
                        .loadAd(new AdRequest.Builder().build());
                break;
            case 15:
                // Action 15 refreshes the consent information, which gives action 16 a status to
                // check.
                UmpConsentHelper.requestConsentInfoUpdate(activity,
                        new AdsDebugActivity.ConsentUpdateCallback(activity));
                break;
            case 16: {
                boolean isDebugExposeEnabled = UmpConsentHelper.debugEnabled;
                int consentStatus =
                        UserMessagingPlatform.getConsentInformation(activity)
                                .getConsentStatus();
                // A consent status of 0 gets the update-first toast. Otherwise the privacy options
                // form is shown only when the library reports it as REQUIRED, and any other
                // requirement status gives the failure toast.
                if (consentStatus != 0) {
                    if (UserMessagingPlatform.getConsentInformation(activity)
                            .getPrivacyOptionsRequirementStatus()
                            == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                        UserMessagingPlatform.showPrivacyOptionsForm(activity,
                                new ShowUmpFormListener(activity));
                    } else {
                        Toast.makeText(activity,
                                "Failed to show UMP form", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity,
                            "Please update UMP status first", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 17: {
                boolean isDebugExposeEnabled = UmpConsentHelper.debugEnabled;
                // Action 17 resets the library's consent state and clears the stored last status,
                // then lets the activity refresh its display.
                UserMessagingPlatform.getConsentInformation(activity).reset();
                ConsentPrefs.prefs.putString(activity, "last_consent_status", null);
                activity.updateConsentStatus();
                Toast.makeText(activity, "UMP cleared",
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 18: {
                // Action 18 copies the IAB TC string as plain text. TextUtils.isEmpty treats null
                // and empty alike, so both give the not-found toast.
                String tcString = UmpConsentHelper.getIabTcString(activity);
                if (!TextUtils.isEmpty(tcString)) {
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, tcString));
                    Toast.makeText(activity, "Already copied to ClipBoard.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Ump TC String is not found",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 19: {
                // Actions 19 and 20 create a fresh provider by name on each click and show it only
                // when isEnabled returns true.
                NativeInterstitialAdProvider nativeInterstitialAdProvider =
                        new NativeInterstitialAdProvider(
                                "FullScreenNativeInterstitialBenchAdProvider");
                if (nativeInterstitialAdProvider.isEnabled()) {
                    nativeInterstitialAdProvider.show(activity, "debug",
                            new AdsDebugActivity.NativeInterstitialShowCallback());
                }
                break;
            }
            case 20: {
                NativeAppOpenAdProvider nativeAppOpenAdProvider =
                        new NativeAppOpenAdProvider(
                                "FullScreenNativeAppOpenBenchAdProvider");
                if (nativeAppOpenAdProvider.isEnabled()) {
                    nativeAppOpenAdProvider.show(activity, "debug",
                            new AdsDebugActivity.NativeAppOpenShowCallback());
                }
                break;
            }
            case 21: {
                // Actions 21 and 22 use the provider already registered for the given class; when
                // findAdProvider returns null the click does nothing.
                BenchAdProvider backupAdProvider =
                        AdsDebugActivity.findAdProvider(BenchInterstitialAdProvider.class);
                if (backupAdProvider != null) {
                    backupAdProvider.show(activity, "debug",
                            new AdsDebugActivity.BenchInterstitialShowCallback());
                }
                break;
            }
            case 22: {
                BenchAdProvider adProvider =
                        AdsDebugActivity.findAdProvider(BenchAppOpenAdProvider.class);
                if (adProvider != null) {
                    adProvider.show(activity, "debug",
                            new AdsDebugActivity.BenchAppOpenShowCallback());
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onSkip() {
        // Forwards the skip button of the closeable container to the interstitial view model held
        // as target.
        InterstitialViewModel viewModel = (InterstitialViewModel) this.target;
        viewModel.skipButtonClicked();
    }
}
