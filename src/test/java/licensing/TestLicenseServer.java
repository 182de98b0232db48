/*
 * Stands in for the licence API. install puts a LicenseClient backed by this class in place, and
 * uninstall clears it, so the two are called in pairs around a test. fetchPurchase echoes the
 * request's sku and licence type in the "default" group, with an expiry 30 days from now in epoch
 * seconds.
 */
package licensing;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.module.AppContext;
import model.PurchaseData;
import model.PurchaseRequest;

/** Test-only licence server: confirms every purchase it is asked about for 30 days. */
public final class TestLicenseServer implements LicenseApi {
    public static void install() {
        LicenseClient.setInstance(new LicenseClient(AppContext.context, new TestLicenseServer()));
    }

    public static void uninstall() {
        LicenseClient.setInstance(null);
    }

    @Override
    public PurchaseData fetchPurchase(PurchaseRequest request) throws ApiException {
        try {
            // 30 * 24 * 3600 is 2,592,000 seconds, which fits in an int before it is added to the
            // long seconds value.
            return new PurchaseData(new JSONObject().put("sku_group", "default").put("sku_id", request.skuId)
                    .put("license_type", request.licenseType)
                    .put("expires_timestamp", System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        } catch (JSONException e) {
            // JSONObject.put declares a checked JSONException, so any failure from it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
