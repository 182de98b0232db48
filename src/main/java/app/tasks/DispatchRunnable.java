/*
 * Runs a deferred notification on a single target, picked by type. The cases are: banner ready,
 * sent to the banner's listener; a static library helper; a subtitle offset callback given a zero
 * offset; a confirm listener's onConfirm; and, for any other type, showing a video view if it is
 * hidden.
 */
package app.tasks;

import com.ironsource.v9_2;

import app.ads.listener.AdListener2;
import app.module.Logger;
import app.player.ui.ExoVideoView;
import app.presenter.ConfirmDialogPresenter;
import subtitle2.SyncOffsetCallback;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) obj;
                AdListener2 adListener2 = adBannerView.listener;
                if (adListener2 != null) {
                    // With no listener registered, the ready event is not delivered anywhere.
                    adListener2.onAdReady(adBannerView);
                    return;
                }
                return;
            case 1:
                v9_2.h((v9_2) obj);
                return;
            case 2:
                ((SyncOffsetCallback) obj).onOffsetLoaded(0.0f);
                return;
            case 3:
                ((ConfirmDialogPresenter.Listener) obj).onConfirm();
                return;
            default:
                ExoVideoView exoVideoView = (ExoVideoView) obj;
                Logger log = ExoVideoView.LOG;
                exoVideoView.showIfHidden();
                return;
        }
    }
}
