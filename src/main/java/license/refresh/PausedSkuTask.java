/*
 * Runnable posted by postChange. When it runs, it looks up the group's current PurchaseData and
 * passes the change type to onItemChanged, adding the sku id only when the record is flagged
 * is_paused and null otherwise.
 */
package license.refresh;

import app.callback.StatusListener;

import model.ChangeType;
import model.PurchaseData;

import org.json.JSONObject;

public final class PausedSkuTask implements Runnable {

    public final StatusListener callback;
    public final String skuGroup;
    public final ChangeType changeType;

    public PausedSkuTask(StatusListener listener, String skuGroup, ChangeType changeType) {
        this.callback = listener;
        this.skuGroup = skuGroup;
        this.changeType = changeType;
    }

    @Override
    public void run() {
        LicenseManager manager = LicenseManager.getInstance();
        // The lookup happens at run time, so it sees saves made before the task ran.
        PurchaseData daata = manager.get(skuGroup);
        String skuId;
        if (daata != null && daata.json.optBoolean("is_paused")) {
            skuId = daata.json.optString("sku_id");
        } else {
            skuId = null;
        }
        callback.onItemChanged(skuGroup, changeType, skuId);
    }
}
