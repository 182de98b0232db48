/*
 * Defers a call that carries a target plus two more values, chosen by type. Type 0 delivers an ad
 * result and its extras to the banner's listener. Any other type passes a view and a list to a
 * static library helper.
 */
package app.tasks;

import android.view.View;

import com.applovin.impl.h4_2;

import java.util.List;

import adextra.AdExtras;
import adresult.AdResult;
import app.ads.listener.AdListener2;

public final class ListenerRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ListenerRunnable(Object target, Object argument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) this.target;
                AdResult adInfo = (AdResult) this.argument;
                AdExtras loadResult = (AdExtras) this.extra;
                AdListener2 adListener2 = adBannerView.listener;
                // When no listener is registered, the result and extras are dropped.
                if (adListener2 != null) {
                    adListener2.onAdResult(adBannerView, adInfo, loadResult);
                    return;
                }
                return;
            default:
                h4_2.a((h4_2) this.target, (View) this.argument, (List) this.extra);
                return;
        }
    }
}
