package com.adjust.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.velvotra.director.activity.AppOpenController;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.inmobi.media.qa_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import adformat.AdFormat2;

import adpolicy.AdType;
import adpolicy.Policy;
import adpolicy.PolicyKey;
import adpolicy.PolicyRegistry;

import ads.AdManager;

import app.media3.MediaDetector;

import app.module.Logger;

import net.pubnative.lite.sdk.mraid.MRAIDInterstitial;

import app.update.DetachSafeRunner;
import app.update.MediaRunnable;

import app.video.FullScreenVideoWidgetController;

/**
 * Runnable that dispatches on b to one action on c. c must be of the type that b's case casts it
 * to.
 */
public final class g0_2 implements Runnable {
    public final int b;
    public final Object c;

    public g0_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0: { // ActivityHandler.u
                ActivityHandler handler = (ActivityHandler) c;
                ActivityHandler.u(handler);

                break;
            }
            case 1: {
                FullScreenVideoWidgetController ctrl = (FullScreenVideoWidgetController) c;
                ctrl.updateBackgroundNotification();
                break;
            }
            case 2: {
                DetachSafeRunner runner = (DetachSafeRunner) c;
                runner.runIfAttached();

                break;
            }
            case 3: {
                qa_2 layout = (qa_2) c;

                qa_2.e(layout);
                break;
            }
            case 4: {
                MRAIDInterstitial interstitial = (MRAIDInterstitial) c;

                MRAIDInterstitial.x0(interstitial);

                break;
            }
            // Takes the next queued URL. current is assigned even when the queue is empty, so it
            // becomes null in that case.
            case 5: {
                MediaDetector.BgWebView webView = (MediaDetector.BgWebView) c;

                // poll returns null rather than throwing when the queue is empty.
                final MediaDetector.UrlHeaders urlToLoad = (MediaDetector.UrlHeaders) webView.urlQueue.poll();
                webView.current = urlToLoad;
                if (urlToLoad == null) {
                    MediaDetector.logger.info("BgWebView. Has no url to load in bg webview");
                    break;
                }

                webView.loadInBackground();
                break;
            }
            case 6: {
                SubtitleTextView subtitleTextView = (SubtitleTextView) c;
                Logger log = SubtitleTextView.log;
                final ViewGroup parent = (ViewGroup) subtitleTextView.getParent();

                // The view is adjusted only after the parent has a height; otherwise nothing is
                // measured.
                if (parent != null && parent.getHeight() != 0) {
                    int textViewHeight = subtitleTextView.getHeight();
                    if (textViewHeight == 0) {
                        // If textView hasn't been laid out measure it
                        subtitleTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        textViewHeight = subtitleTextView.getMeasuredHeight();
                    }
                    // If the text still measures 0, no height change is reported.
                    if (textViewHeight != 0) {
                        subtitleTextView.onTextHeightChanged(textViewHeight, parent.getHeight());
                    }
                }

                // Reset on every path through this case, including when the parent is missing or
                // has no height.
                subtitleTextView.pendingLayoutAdjust = false;
                break;
            }
            // App-open wait timeout. Nothing happens if the activity is finishing. If it is
            // paused, the deferred show is recorded in the state. Otherwise a policy decides what
            // follows.
            default: {
                AppOpenController controller = (AppOpenController) c;

                BaseAppOpenLandingActivity.LOG.info("wait timeout");
                BaseAppOpenLandingActivity activity = controller.activity;
                if (activity.isFinishing()) {
                    return;
                }

                if (activity.paused) {
                    BaseAppOpenLandingActivity.LOG.info("Current activity is paused, cancel current show.");
                    BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.ReadyToShowBenchAdsButViewPaused;
                    return;
                }

                Policy livingParams =
                        PolicyRegistry.getInstance().findPolicy(AdType.AppOpen, PolicyKey.POLICY_VELVOTRA_NO_ADS);

                // With a matching policy, the follow-up runs on the UI thread. Without one, the
                // landing screen closes and the show is reported as "not_ready".
                if (livingParams != null) {
                    activity.runOnUiThread(
                            new MediaRunnable(3, activity, livingParams));
                } else {
                    activity.closeLanding();
                    AdManager.getInstance().reportShowResult(AdFormat2.AppOpen, activity.getScene(), "not_ready");
                }

                break;
            }
        }
    }
}
