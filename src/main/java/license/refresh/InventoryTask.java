package license.refresh;

import app.api.ApiException;
import app.callback.StatusListener;
import billing.AppLogger;
import model.LicenseParam;
import model.PurchaseData;
import model.PurchaseWrapper;

import java.util.ArrayList;

/**
 * Has the licence server confirm the Play purchases found in the inventory, off the main thread.
 * A user whose licence group is active now is checked for a downgrade, anyone else for an upgrade.
 */
public final class InventoryTask implements Runnable {
    public final AppLogger.QueryCallback owner;
    public final LicenseParam param;
    public final ArrayList<PurchaseWrapper> purchaseWrappers;
    public final StatusListener listener;

    public InventoryTask(AppLogger.QueryCallback owner, LicenseParam param, ArrayList<PurchaseWrapper> purchaseWrappers, StatusListener listener) {
        this.owner = owner;
        this.param = param;
        this.purchaseWrappers = purchaseWrappers;
        this.listener = listener;
    }

    @Override
    public void run() {
        PurchaseData current = LicenseManager.getInstance().get(param.skuGroup);
        boolean active = current != null && current.isActive();
        try {
            LicenseRefresher.processPurchases(purchaseWrappers, param, active, listener);
        } catch (ApiException e) {
            LicenseRefresher.logger.error("Failed to confirm purchases, skuGroup: " + param.skuGroup, e);
            // 4: the licence server gave no answer.
            LicenseRefresher.postError(4, listener, param.skuGroup);
        }
    }
}
