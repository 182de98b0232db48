// Stand-in for the licence server that confirms Play purchases, which can't be had here: it refuses
// every request, so no purchase is ever confirmed and no licence is granted through it.
package licensing;

import app.api.ApiException;
import model.PurchaseData;
import model.PurchaseRequest;

public final class LicenseServerStandIn implements LicenseApi {
    public static final int ERROR_NO_SERVER = -1;

    @Override
    public PurchaseData fetchPurchase(PurchaseRequest request) throws ApiException {
        throw new ApiException("No licence server", null, ERROR_NO_SERVER);
    }
}
