/*
 * Relays a video-processing error to the owning BaseAdRequest, so that request leaves its
 * in-flight state and, if it is set to, reports the failure.
 */
package ads.request;

import ads.core.AdError2;

import ads.model.AdConfig2;

import ads.events.VideoAdProcessor;

import logging.AdLog;

public final class AdErrorListener implements VideoAdProcessor.OnErrorListener {


    public final BaseAdRequest requestManager;

    public AdErrorListener(BaseAdRequest baseAdRequest, AdConfig2 adConfig) {
        this.requestManager = baseAdRequest;
    }

    @Override
    public final void onError(AdError2 adError) {
        BaseAdRequest baseAdRequest = requestManager;
        // A destroyed request is left untouched: there is no log, no flag change and no listener
        // call.
        if (!baseAdRequest.destroyed) {
            AdLog.error("RequestManager", adError.getMessage(), null);
            // Both flags are cleared before the listener is called, so the listener already sees
            // them as false.
            baseAdRequest.requesting = false;
            baseAdRequest.processing = false;
            if (baseAdRequest.notifyFailures) {
                BaseAdRequest.RequestListener listener = baseAdRequest.listener;
                if (listener != null) {
                    listener.onRequestFail(adError);
                }
            }
        }
    }
}
