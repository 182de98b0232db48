/*
 * HTTP callback for an ad unit's URL tracker. Once the request has been sent, it reports a
 * TrackingEvent to AdManager's reporting, if reporting is set.
 */
package ads.request;

import ads.core.AdError2;
import ads.core.AdManager;

import ads.reporting.TrackingEvent;

import ads.unit.AdUnit;

import http.HttpClient;

public final class UrlTrackingCallback implements HttpClient.HttpCallback {

    public final AdRequester.AdRequestTag adUnit;

    public UrlTrackingCallback(AdUnit adUnit, String url) {
        this.adUnit = adUnit;
    }

    @Override
    public final void onSuccess(String response) {
    }

    @Override
    public final void onSent() {
        ((AdUnit) this.adUnit).getClass();
        if (AdManager.getReporting() != null) {
            AdManager.getReporting().report(new TrackingEvent());
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        if (this.adUnit != null) {
            final AdError2 error = new AdError2("Error reporting URL tracker", th);
            error.errorCode = 19;
        }
    }
}
