/*
 * One tagged callback object serving three interfaces. The int tag only steers get(), while invoke
 * and the purchase-acknowledgement callback each cast the shared token to their own type. So the
 * token passed at construction must match whichever interface the caller uses.
 */
package app.dispatch2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import io.bidmachine.AdRequest;
import io.bidmachine.AdResponse;

import app.media2.LogUtil;
import app.module.Logger;

import billing.AppLogger;
import cache.CacheRemover;
import results.ResultCallback2;

public final class PurchaseAckListener implements eventbus.ListenerList.Event, ResultCallback2,
        AcknowledgePurchaseResponseListener {
    public final int tag;
    public final Object token;

    public PurchaseAckListener(Object obj, int i) {
        this.tag = i;
        this.token = obj;
    }

    @Override // results.ResultCallback2
    public Object get() {
        // Tag 1 treats the token as an AdResponse and returns AdRequest.f of it. Every other tag
        // builds a label from the token's string form, such as "removeFromCaches (" + token + ")",
        // or "null" inside the brackets when the token is null.
        switch (this.tag) {
            case 1:
                return AdRequest.f((AdResponse) this.token);
            default:
                return String.format("removeFromCaches (%s)", (CacheRemover) this.token);
        }
    }

    @Override
    public void invoke(Object obj) {
        androidx.media3.exoplayer.c_2.b_2 this_ = (androidx.media3.exoplayer.c_2.b_2) this.token;
        ((playback.Player.PlayerListener) obj).onMediaMetadataChanged(this_.this$0.U);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        String str = (String) this.token;
        Logger logger = AppLogger.LOG;
        // 0 is BillingResponseCode.OK. Any other response code is logged as an error, together
        // with that code and the purchase token.
        if (result.getResponseCode() == 0) {
            LogUtil.info("AcknowledgePurchase success, token: ", str, logger);
        } else {
            logger.error("AcknowledgePurchase failed: " + result.getResponseCode() + ", token: " + str, null);
        }
    }
}
