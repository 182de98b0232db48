/*
 * Once the billing connection is ready, queries all purchases and consumes each in-app purchase
 * that is in the purchased state. A toast on the ConsumeHandler's activity reports an error or an
 * empty result. onSuccess passes an anonymous QueryCallback to AppLogger.queryAllPurchases. Its
 * inventory handler acknowledges unacknowledged purchases on separate threads and calls
 * consumeAsync through the owner's billing client.
 */
package billing;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.dispatch2.PlayerActionListener;
import app.module.Logger;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.e0_2;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import java.util.Iterator;
import java.util.List;

import model.BillingCode;
import model.PurchasesResult;

public final class ConsumeAllCallback implements AppLogger.BillingListener {
    public final LicenseDebugActivity.ConsumeHandler activityHolder;
    public final AppLogger      appLogger;

    public ConsumeAllCallback(AppLogger appLogger, LicenseDebugActivity.ConsumeHandler activityHolder) {
        this.appLogger = appLogger;
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onError(@NonNull BillingCode billingCode) {

        // A connection error ends the flow with a long toast, and no purchase query is made.
        Toast.makeText(this.activityHolder.activity.getApplicationContext(), "Consume error", 1).show();
    }

    @Override
    public final void onSuccess() {
        AppLogger.QueryCallback queryCallback = new AppLogger.QueryCallback() {
            @Override
            public final void onQueryError(@NonNull BillingCode billingCode) {
                AppLogger.logger.error("consumeAllInappPurchases onQueryError = " + billingCode, (Throwable) null);
                Toast.makeText(activityHolder.activity.getApplicationContext(), "Consume error", 1).show();
            }

            @Override
            public final void onQueryInventoryFinished(@NonNull PurchasesResult purchasesResult) {
                LicenseDebugActivity.ConsumeHandler consumeHandler = ConsumeAllCallback.this.activityHolder;
                AppLogger appLogger = ConsumeAllCallback.this.appLogger;
                AppLogger.logger.info("consumeAllInappPurchases onQueryInventoryFinished");
                // A null list and an empty list are treated alike: only a "No inapp purchase"
                // toast is shown.
                List list = purchasesResult.purchases;
                if (list == null || list.isEmpty()) {
                    AppLogger.logger.debug("consumeAllInappPurchases No inapp purchases");
                    Toast.makeText(consumeHandler.activity.getApplicationContext(), "No inapp purchase", 1).show();
                    return;
                }
                Logger logger = AppLogger.logger;
                // Only the first purchase's order id is logged, even when several purchases are
                // returned.
                logger.debug("has inapp purchase, order id" + ((Purchase) list.get(0)).getOrderId());
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    // State 1 is the billing library's purchased state. Pending or unspecified
                    // purchases are skipped entirely.
                    if (purchase.getPurchaseState() == 1) {
                        if (!purchase.isAcknowledged()) {
                            e0_2 ackCallback = new e0_2();
                            // Each acknowledgement runs on its own new thread and is not awaited,
                            // so the consume call below is issued without waiting for it.
                            new Thread(new AcknowledgeTask(appLogger, purchase.getPurchaseToken(), ackCallback)).start();
                        }
                        // This repeats the outer state check, so every purchased item is consumed
                        // whether or not it was already acknowledged.
                        if (purchase.getPurchaseState() == 1) {
                            io.bidmachine.e_2 iabConsumeListener = new io.bidmachine.e_2(1, new PlayerActionListener(consumeHandler), purchase);
                            appLogger.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), iabConsumeListener);
                        }
                    }
                }
            }
        };
        this.appLogger.queryAllPurchases(queryCallback);
    }
}
