/*
 * Dispatches one of three deferred calls chosen by b. Kind 0 passes an is-enabled listener to
 * ActivityHandler.J, and kind 1 passes an IronSource error to Ce.i. Any other kind gives an
 * AdManager presenter the native ad if one is ready, or pushes the presenter onto the listener
 * registry's pending list.
 */
package com.adjust.sdk;

import com.ironsource.Ce;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.te;

import ads.AdListenerRegistry;
import ads.AdManager;

import app.module.Logger;

public final class h_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public h_2(int kind, Object target, Object payload) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public void run() {
        switch (b) {
            case 0: { // ActivityHandler.J
                ActivityHandler handler = (ActivityHandler) c;
                OnIsEnabledListener listener = (OnIsEnabledListener) d;
                ActivityHandler.J(handler, listener);
                break;
            }
            case 1: { // Ce.i
                te listener = (te) c;
                IronSourceError err = (IronSourceError) d;
                Ce.i(listener, err);
                break;
            }
            default: {
                AdManager manager = (AdManager) c;
                AdManager.AdPresenterBase presenter = (AdManager.AdPresenterBase) d;
                Logger log = AdManager.log;

                // A presenter destroyed before this runs gets neither an ad nor a place in the
                // pending list.
                if (presenter.destroyed) {
                    break;
                }

                // A ready ad is consumed by this presenter at once; otherwise the presenter is
                // pushed onto pendingPresenters.
                if (manager.nativeUnit.isReady()) {
                    log.info("Native ad is ready, consume ad directly");
                    manager.nativeUnit.consume(presenter);
                } else {
                    log.info("Native ad is not ready, push presenter");
                    AdListenerRegistry.getInstance().pendingPresenters.push(presenter);
                }

                break;
            }
        }
    }
}
