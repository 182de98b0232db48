/*
 * Bundles the inputs of one pending ad request. When a lookup finishes, it builds the request from
 * them and hands it to the listener.
 */
package ads.model;

import ads.request.AdRequestListener;
import lookup.AsyncLookup;

public final class AdRequestResult implements AsyncLookup.Callback {
    public final MimeTypeUtils request;

    public final String id;

    public final String network;

    public final ActionType format;

    public final int timeout;

    final public AdRequestListener callback;

    public AdRequestResult(MimeTypeUtils request, String id, String network, ActionType format, int timeout, AdRequestListener callback) {
        this.request = request;
        this.id = id;
        this.network = network;
        this.format = format;
        this.timeout = timeout;
        this.callback = callback;
    }

    /**
     * The lookup's flag and value go into createRequest together with the stored id, network,
     * format and timeout. The factory's own biddingType and mediationVendor are added, and the
     * timeout is boxed to Integer. The resulting NativeAdRequest is passed straight to
     * callback.onRequest.
     */
    @Override
    public final void onResult(Boolean bool, String value) {
        MimeTypeUtils factory = this.request;
        NativeAdRequest adRequest = factory.createRequest(this.id, this.network, this.format, value, bool.booleanValue(), factory.biddingType, factory.mediationVendor, Integer.valueOf(this.timeout));

        AdRequestListener listener = this.callback;
        listener.onRequest(adRequest);
    }
}
