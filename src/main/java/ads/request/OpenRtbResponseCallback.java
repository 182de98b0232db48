/*
 * Receives the HTTP result of an OpenRTB request and reports it through the request's failure
 * listener. onSuccess parses the body into an OpenRtbResponse. A parse exception is passed on as
 * it is, an Error is wrapped with a message, and a successful parse is reported as no fill. Every
 * success or failure outcome therefore ends in the listener's onFailure.
 */
package ads.request;

import org.json.JSONObject;

import ads.openrtb.VideoModel;

import ads.response.OpenRtbResponse;

import http.HttpClient;

public final class OpenRtbResponseCallback implements HttpClient.HttpCallback {
    public final AdRequestFailureListener callback;

    public OpenRtbResponseCallback(NextGenAdRequester nextGenAdRequester, String url, String body,
            long startTime, VideoModel model, AdRequestFailureListener adRequestFailureListener) {
        this.callback = adRequestFailureListener;
    }

    @Override
    public final void onSuccess(String str) {

        OpenRtbResponse response = null;
        System.currentTimeMillis();
        Exception error = null;
        try {
            response = new OpenRtbResponse(new JSONObject(str));
        } catch (Exception e) {
            error = e;
        } catch (Error e2) {
            error = new Exception("Response cannot be parsed", e2);
            response = null;
        }
        if (error != null) {
            this.callback.onFailure(error);
        } else if (response == null) {
            this.callback.onFailure(new Exception("OpenRTBApiClient - Parse error"));
        } else {
            this.callback.onFailure(new Exception("NextGen - No fill"));
        }
    }

    @Override
    public final void onSent() {
    }

    @Override
    public final void onFailure(Throwable th) {
        th.getMessage();
        System.currentTimeMillis();
        this.callback.onFailure(th);
    }
}
