package app.ads.max;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.n4_2;
import com.ironsource.ri_2;
import com.drasavik.common.ui.MiscInfoActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import ga.d0_2;

import app.module.Logger;

import app.video.FullScreenVideoWidgetController;

import app.mvp.BasePresenter;

import app.download.view.HistoryView;

import java.util.concurrent.Semaphore;

/**
 * kind picks the action, and target must be the type that case casts to, or run throws
 * ClassCastException.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public DeferredTask(Object what, int which) {
        this.kind = which;
        this.target = what;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MaxAdsInitializer.flushPendingCallbacks((MaxAdsInitializer) target);
                break;
            }
            case 1: {
                n4_2.t((n4_2) target);
                break;
            }
            case 2: {
                var adview = ((d0_2) target);
                // The main-thread handler and its runnable are created once and reused on later
                // runs.
                final var lock = adview.O;
                final var hltc = adview.q;
                // When q is null nothing happens, not even locking.
                if (hltc != null) {
                    try {
                        lock.acquire();
                        hltc.s(adview.c.c());
                        if (d0_2.T && adview.M) {
                            if (adview.P == null) {
                                adview.P = new Handler(Looper.getMainLooper());
                                adview.Q = new ri_2(adview, 1);
                            }
                            adview.P.post(adview.Q);
                        }
                    } catch (InterruptedException ie) {
                    } finally {
                        lock.release();
                    }
                }
                break;
            }
            case 3: {
                // The pending action is cleared before refreshing, and hiding is rescheduled only
                // when not paused.
                FullScreenVideoWidgetController controller = ((FullScreenVideoWidgetController.DelayedAction) target).owner;
                controller.pendingAction = null;
                controller.refreshControls();
                controller.refreshProgress();
                if (!controller.paused) {
                    controller.scheduleHide();
                }
                break;
            }
            case 4: {
                BasePresenter presenter = (ImageAndVideoDownloadSelectPresenter) target;
                Logger logger = ImageAndVideoDownloadSelectPresenter.logger;
                HistoryView view = (HistoryView) presenter.view;
                // view may be null; then nothing is refreshed.
                if (view != null) {
                    view.refresh();
                }
                break;
            }
            // Every kind above 4 lands here, so target is cast to MiscInfoActivity.
            default: {
                MiscInfoActivity act = (MiscInfoActivity) target;
                act.advertisingIdItem.setComment(act.advertisingId);
                break;
            }
        }
    }
}
