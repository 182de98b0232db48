/*
 * Handles taps on the browser's floating detect button by running a chain of checks on the owning
 * WebBrowserFragment2, showing at most one toast or dialog. It first hides the detected count and
 * marks the fragment paused. It then refuses the tap with a toast while the page or detection is
 * still loading. A blocked host gets a warning dialog; a YouTube URL or a blocked-error page gets
 * the YouTube warning; a Facebook page with no detections gets an app-download tip. Otherwise a
 * visible badge opens the image and video selector, and with no badge a play-video tip appears.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

import social.media.downloader.video.picture.saver.R;

import analytics.Analytics;
import app.controller.AppSettings;
import app.ui.dialog.AppDownloadTipsDialog;
import app.ui.dialog.BlockedHostWarningDialog;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.dialog.PlayVideoTipsFragment;
import app.ui.dialog.YoutubeWarningFragment;
import app.module.Logger;
import tracking.AnalyticsTracker;
import app.util2.DensityUtil;

import kotlin.Pair;

public final class FabClickListener implements MovableFloatingActionButtonLayout.OnFabClickListener {
    public final WebBrowserFragment2 owner;

    public FabClickListener(WebBrowserFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public final void onFabClick() {
        WebBrowserFragment2 fragment = owner;
        Logger log = WebBrowserFragment2.LOG;
        fragment.hideDetectedVideoCount();
        WebBrowserFragment2 fragment2 = owner;
        // isPaused is set before any check, so it stays true even when the tap is refused below.
        fragment2.isPaused = true;
        // A visibility of 0 is View.VISIBLE. The wait toast shows only while the progress bar is
        // up and no badge is shown; a visible badge lets the tap through even while the page is
        // still loading.
        if (fragment2.progressBar.getVisibility() == 0 && owner.floatingButtonLayout.badgeText.getVisibility() != 0) {
            Toast.makeText(owner.getContext(), owner.getString(R.string.wait_for_page_loaded_tip), Toast.LENGTH_LONG).show();
            return;
        }
        MovableFloatingActionButtonLayout layout = owner.floatingButtonLayout;
        // A visible detecting view means detection is still running, so the tap is refused with a
        // toast.
        if (layout.detectingView.getVisibility() == 0) {
            Toast.makeText(layout.getContext(), layout.getContext().getString(R.string.wait_for_detect_finish_tip), Toast.LENGTH_LONG).show();
            return;
        }
        // A blocked host takes precedence over every other case. When a warning with that tag
        // already exists, or the fragment is not started or resumed, the tap ends with nothing
        // shown.
        if (owner.isBlockedHostFlag) {
            if (!(owner.getParentFragmentManager().findFragmentByTag("BlockedHostWarningDialgoFragment") instanceof BlockedHostWarningDialog)) {
                Lifecycle.State state = owner.getLifecycle().getCurrentState();
                if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
                    String host = owner.blockedHost;
                    BlockedHostWarningDialog blockedHostWarningDialog = new BlockedHostWarningDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("host", host);
                    blockedHostWarningDialog.setArguments(bundle);
                    blockedHostWarningDialog.show(owner.getParentFragmentManager(), "BlockedHostWarningDialgoFragment");
                    return;
                }
            }
        } else {
            String u0 = owner.webView.getUrl();
            // A null URL counts as not YouTube and goes on to the detection checks.
            if (u0 == null || !u0.contains("youtube.com")) {
                WebBrowserFragment2 fragment3 = owner;
                if (!fragment3.isBlockedError) {
                    // Detections are counted for the current URL; the Facebook check below relies
                    // on this count.
                    int detectedCount = fragment3.videoPreDownloadController.getDetectedCount(fragment3.webView.getUrl());
                    String currentUrl = owner.webView.getUrl();
                    String str = null;
                    // A Facebook page with a count of zero or less gets the app-download tips
                    // instead of the selector.
                    if (currentUrl != null && currentUrl.contains("facebook.com") && detectedCount <= 0) {
                        WebBrowserFragment2 fragment4 = owner;
                        WebView webView = fragment4.webView;
                        // A missing web view or URL ends the tap with nothing shown.
                        if (webView == null) {
                            return;
                        }
                        String pageUrl = webView.getUrl();
                        if (pageUrl == null) {
                            return;
                        }
                        DialogFragment appDownloadTipsDialog = AppDownloadTipsDialog.newInstance(pageUrl);
                        // The dialog is built before this check, but it is shown, and the
                        // preference and event recorded, only while the fragment is started or
                        // resumed.
                        if (fragment4.getLifecycle().getCurrentState() != Lifecycle.State.STARTED
                                && fragment4.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                            return;
                        }
                        appDownloadTipsDialog.show(fragment4.getParentFragmentManager(), "DownloadAppsTipsDialogFragment");
                        Context context = fragment4.getContext();
                        AppSettings.prefs.setBoolean(context, "first_enter_instagram_in_web_browser", true);
                        Analytics.getInstance().sendEvent("visit_ins", null);
                        return;
                    }
                    // A visible badge opens the selector. If the detected-video tip bubble is
                    // visible too, its shown flag is saved first.
                    if (owner.floatingButtonLayout.badgeText.getVisibility() == 0) {
                        if (owner.floatingButtonLayout.detectedVideoTipView.getVisibility() == 0) {
                            Context context2 = owner.getContext();
                            AppSettings.prefs.setBoolean(context2, "has_show_video_fab_tip", true);
                        }
                        AnalyticsTracker.getInstance();
                        AnalyticsTracker.LOG.debug("clickFabInBrowser");
                        Analytics.getInstance().sendEvent("click_video_detect_fab_in_browser_v1", null);
                        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = new ImageVideoSelectDialogFragment();
                        Bundle bundle2 = new Bundle();
                        // Without a context no dialog is shown, but the tap still ends here.
                        if (owner.getContext() != null) {
                            bundle2.putBoolean("from_web_browser", true);
                            bundle2.putString("referrer_url", owner.getCurrentUrl());
                            // The top margin is 56 dp converted to pixels for the current screen
                            // density.
                            bundle2.putFloat("top_margin", DensityUtil.dpToPx(56.0f));
                            bundle2.putInt("display_mode", 0);
                            bundle2.putBoolean("image_select_all", true);
                            WebBrowserFragment2 fragment5 = owner;
                            WebView webView = fragment5.webView;
                            if (webView != null) {
                                // The title prefers the fragment's stored page title and falls
                                // back to the web view's own title; with no web view it stays
                                // null.
                                str = fragment5.pageTitle;
                                if (str == null) {
                                    str = webView.getTitle();
                                }
                            }
                            bundle2.putString("title", str);
                            bundle2.putInt("app_type",
                                    com.apm.insight.runtime.q_2.f(com.apm.insight.runtime.q_2.d(owner.getCurrentUrl())));
                            bundle2.putBoolean("is_guide_mode", owner.isGuideMode);
                            imageVideoSelectDialogFragment.setArguments(bundle2);
                            owner.showDialog(imageVideoSelectDialogFragment, "ImageAndVideoDownloadSelectDialogFragment");
                        }
                        return;
                    }
                    // With no badge and no special site, the play-video tip is shown with the
                    // current URL as its argument.
                    Bundle bundle3 = BundleKt.bundleOf(new Pair<>("url", owner.webView.getUrl()));
                    PlayVideoTipsFragment playVideoTipsFragment = new PlayVideoTipsFragment();
                    playVideoTipsFragment.setArguments(bundle3);
                    owner.showDialog(playVideoTipsFragment, "PlayVideoTipsDialogFragment");
                    return;
                }
            }
            // Reached for YouTube URLs and for blocked-error pages. The warning is shown only when
            // none exists yet and the fragment is started or resumed.
            if (!(owner.getParentFragmentManager().findFragmentByTag("YoutubeWarningDialogFragment") instanceof YoutubeWarningFragment)) {
                Lifecycle.State state = owner.getLifecycle().getCurrentState();
                if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
                    YoutubeWarningFragment youtubeWarningFragment = new YoutubeWarningFragment();
                    youtubeWarningFragment.setArguments(new Bundle());
                    youtubeWarningFragment.show(owner.getParentFragmentManager(), "YoutubeWarningDialogFragment");
                    return;
                }
            }
        }
    }
}
