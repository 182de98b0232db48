/*
 * Contract for objects that fetch an ad for a request and app token, report failures through the
 * given listener, and accept a custom endpoint URL.
 */
package ads.request;

import android.content.Context;

import ads.model.AdRequest2;

import org.json.JSONObject;

public interface AdRequester {

    void requestAd(AdRequest2 adRequest, String appToken, AdRequestFailureListener adRequestFailureListener);

    Context getContext();

    JSONObject getPlacementParams();

    void setCustomUrl(String url);

    interface AdRequestTag {
    }

    interface FailureCallback {
        void onFailure(Throwable exc);

    }

}
