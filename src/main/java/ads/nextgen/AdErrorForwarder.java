/*
 * Passes each exception that an AdRequester error callback reports to the loader's current
 * RequestFailListener. If no listener is set at that moment, the exception is dropped.
 */
package ads.nextgen;

import adkit.AdRequester;

public final class AdErrorForwarder implements AdRequester.ErrorListener {
    public final NextGenNativeAdLoader loader;

    public AdErrorForwarder(NextGenNativeAdLoader nextGenNativeAdLoader) {
        this.loader = nextGenNativeAdLoader;
    }

    @Override
    public final void onError(Exception exc) {
        NextGenNativeAdLoader.RequestFailListener requestFailListener = this.loader.listener;
        if (requestFailListener != null) {
            requestFailListener.onRequestFail(exc);
        }
    }
}
