package licensing;

import app.api.ApiException;
import model.PurchaseData;
import model.PurchaseRequest;

/** The licence server's purchase check. */
public interface LicenseApi {
    /** The server's record of the purchase; throws when the server refuses or can't be reached. */
    PurchaseData fetchPurchase(PurchaseRequest request) throws ApiException;
}
