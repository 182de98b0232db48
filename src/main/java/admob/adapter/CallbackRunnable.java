package admob.adapter;

import com.applovin.impl.sdk.g0_2;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.ironsource.lk_2;

import tracking.AnalyticsTracker;

import app.ads.gam.PriceInfo;

import app.browser.DownloadFromAppFragment;

import app.module.AppContext;
import app.module.Logger;

import app.player.VideoPlayerController;

import app.player.ui.PlayerScreen;

import app.ui.dialog.OpenBrowserDialogFragment;

import app.config.RemoteConfig;

import social.media.downloader.video.picture.saver.R;

/**
 * Deferred task chosen by kind. arg1 and arg2 must have the types cast for that kind, or run
 * throws ClassCastException.
 */
public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public CallbackRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdMobInterstitialAd.LoadHolder holder = (AdMobInterstitialAd.LoadHolder) arg1;
                AdManagerInterstitialAd ad = (AdManagerInterstitialAd) arg2;
                // A null ad yields null price info, but it is still reported as loaded. The price
                // lookup returns null on any reflective failure, so an SDK change leaves the
                // estimate empty instead of failing the load.
                PriceInfo priceInfo = ad == null ? null :
                        new PriceInfo(
                                AdMobUtils.extractEstimatedPrice(
                                        ad,
                                        new String[]{"zzc", "zza", "a", "a", "k", "ae"}
                                ),
                                ad.getResponseInfo().toString()
                        );
                // The price is set on the ad before the callback, so the listener already sees it.
                holder.ad.setPriceInfo(priceInfo);
                holder.callback.onAdUnitLoaded(holder.ad, priceInfo);
                break;
            }
            case 1: {
                DownloadFromAppFragment destChooserFrag = (DownloadFromAppFragment) arg1;
                String jsonString = (String) arg2;

                Logger LOGGER = DownloadFromAppFragment.log;
                // A null view means the fragment is not showing, so neither the web view nor the
                // dialogs are touched.
                if (destChooserFrag.getView() == null) {
                    return;
                }

                destChooserFrag.webBrowserArea.webView.stopLoading();
                destChooserFrag.detectPending = false;

                // fb.watch links get the open-browser dialog while the remote flag is on. The flag
                // defaults to true when it is absent.
                if (jsonString.contains("fb.watch") && RemoteConfig.getInstance().getBoolean("vd", "HandleFBWatchIssueEnabled", true)) {
                    destChooserFrag.dismissDetectingDialog();
                    new OpenBrowserDialogFragment().showHelper.show(destChooserFrag, "DoNotDetectDialogFragment");
                    // The result listener is tied to the fragment's lifecycle.
                    destChooserFrag.getChildFragmentManager().setFragmentResultListener("result_open_browser", destChooserFrag, new lk_2(destChooserFrag));
                } else {
                    destChooserFrag.showDetectErrorDialog(0, destChooserFrag.getString(R.string
                            .download_from_app_error_tip));
                }

                AnalyticsTracker.getInstance();
                // Both branches track the same detect result value.
                AnalyticsTracker.trackDetectResult(destChooserFrag.currentUrl, String.valueOf(3));
                break;
            }
            default: {
                PlayerScreen playerUi = (PlayerScreen) arg1;
                VideoPlayerController controller = (VideoPlayerController) arg2;
                // The panel is hidden at once, and the controller task runs 50 ms later.
                playerUi.panel.setVisible(false);
                long _delay = 50;
                AppContext.runDelayed(
                        new g0_2(controller, 3), _delay);
                break;
            }
        }
    }
}
