/*
 * Contract through which ad code reports the bidding type, sets the ad format and mediation
 * vendor, and issues a request to a host and path with a listener.
 */
package ads.model;

import ads.request.AdRequestListener;

public interface AdRequestCallback {
	void onBidding(BiddingType biddingType);

	void request(String host, String path, ActionType actionType, boolean ping, AdRequestListener listener);

	void setAdFormat(String adFormat);
	void setMediationVendor(String mediationVendor);
}
