/*
 * Defers a callback that carries two values, selected by type. Type 0 sends an ad error to a
 * banner's listener. Types 1 and 2 hand an initialization configuration and an error to static
 * library helpers. Type 3 posts a subtitle result toast. Type 4 pairs a context with a library
 * object. Any other type reports a video size change to a confirm listener.
 */
package app.tasks;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.inmobi.media.D1;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.v9_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import app.ads.listener.AdListener2;
import admodel.AdErrorDetails;
import app.module.AppContext;
import app.player.core.VideoSizeInfo;
import app.player.ui.SubtitleResultToast;
import app.presenter.ConfirmDialogPresenter;
import subtitle2.SubtitleController;

public final class SdkCallbackRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public SdkCallbackRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) target;
                AdErrorDetails adErrorDetail = (AdErrorDetails) argument;
                AdListener2 adListener2 = adBannerView.listener;
                if (adListener2 != null) {
                    // Without a listener, the error detail is not reported anywhere.
                    adListener2.onAdError(adBannerView, adErrorDetail);
                    return;
                }
                return;
            case 1:
                com.applovin.impl.sdk.l_2.n((com.applovin.impl.sdk.l_2) target, (AppLovinSdkInitializationConfiguration) argument);
                return;
            case 2:
                v9_2.b((v9_2) target, (IronSourceError) argument);
                return;
            case 3:
                // Builds a toast for the listener's sheet view, passing the flag true and the
                // argument string. It is then posted through AppContext rather than shown from
                // here.
                SubtitleResultToast subtitleResultToast = new SubtitleResultToast((SubtitleSearchResultSheetView) ((com.applovin.impl.sdk.nativeAd.l_2) ((SubtitleController.SubtitleListener) target)).b, true, (String) argument);
                AppContext.post(subtitleResultToast);
                return;
            case 4:
                D1.a((Context) target, (D1) argument);
                return;
            default:
                ((ConfirmDialogPresenter.Listener) target).onVideoSizeChanged((VideoSizeInfo) argument);
                return;
        }
    }
}
