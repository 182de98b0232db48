package app.tasks;

import com.ironsource.v9_2;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import app.ads.listener.AdListener2;
import app.cast.CastHelper;
import app.cast.HttpServer;
import vs.HttpServerHolder;
import app.module.Logger;
import app.player.ui.ExoVideoView;
import app.presenter.ConfirmDialogPresenter;
import subtitle2.SyncOffsetCallback;
import app.ui.layout.DelayedRunnable;

/**
 * type selects the action; target must be of the class that type casts to, or a ClassCastException
 * is thrown.
 */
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
            case 4:
                CastHelper.Session session = ((CastImagePresenter) obj).session;
                HttpServer.MediaListener mediaListener = session.mediaListener;
                if (mediaListener != null) {
                    Logger log = CastHelper.LOG;
                    // The listener goes only to a server already running; otherwise it is not
                    // handed over and only a warning is logged.
                    HttpServer httpServer = HttpServerHolder.getInstance().httpServer;
                    if (httpServer != null) {
                        httpServer.mediaListener = mediaListener;
                        log.info("Media control listener set successfully");
                    } else {
                        log.warn("No running WebPage service to set media control listener", null);
                    }
                }
                session.pendingView = null;
                // The delayed task is posted only when a surface exists, after pendingView has
                // been cleared.
                if (session.surface != null) {
                    session.handler.post(new DelayedRunnable(session, 1));
                }
                session.pendingState = null;
                // The status is set last, after the pending state has been cleared.
                CastHelper.setStatus(3);
                return;
            default:
                ExoVideoView exoVideoView = (ExoVideoView) obj;
                Logger log = ExoVideoView.LOG;
                exoVideoView.showIfHidden();
                return;
        }
    }
}
