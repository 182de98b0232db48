/*
 * Dispatches one of four deferred calls chosen by b, using target c and payload d. Kind 0 passes a
 * JSON string to ActivityHandler.o, and kind 1 hands a MaxAd to a fullscreen ad callback. Kind 2
 * converts an AdMob paid-event value and forwards it as revenue, and any other kind passes a
 * Context to SessionManager.a.
 */
package com.adjust.sdk;

import android.content.Context;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;

import admobads.AdValueConverter;
import admobads.AdmobAdLoader;

import io.bidmachine.SessionManager;

public final class f_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public f_2(int kind, Object target, Object payload) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0: { // ActivityHandler.o
                ActivityHandler t = (ActivityHandler) c;
                String jsonPayload = (String) d;
                ActivityHandler.o(jsonPayload, t);
                break;
            }
            case 1: {
                MaxFullscreenAdImpl.b_2 cb = (MaxFullscreenAdImpl.b_2) c;
                MaxAd ad = (MaxAd) d;
                MaxFullscreenAdImpl.b_2.c(cb, ad);
                break;
            }
            case 2: {
                AdmobAdLoader.PaidEventListener holder = (AdmobAdLoader.PaidEventListener) c;
                AdValue value = (AdValue) d;

                // The revenue listener receives AdValueConverter's result, not the raw AdValue.
                holder.revenueListener.onRevenue(AdValueConverter.convert(value));
                break;
            }
            default: {
                SessionManager sessionManager = (SessionManager) c;
                Context value = (Context) d;

                SessionManager.a(sessionManager, value);

                break;
            }
        }
    }
}
