/*
 * Sends OpenRTB ad requests for VideoModel requests. It picks an endpoint: a custom URL if one is
 * set, otherwise a built bid URL carrying the model's app token and zone id as query parameters.
 * It then serializes the model to JSON and posts it with OpenRTB headers. The response goes to an
 * OpenRtbResponseCallback. Failures found before or during the post call go straight to the
 * supplied failure listener: a non-video request, an empty body, or an exception.
 */
package ads.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import ads.model.AdRequest2;

import ads.openrtb.VideoModel;

import http.HttpClient;

public final class NextGenAdRequester implements AdRequester {
    /**
     * setCustomUrl ignores empty values, so through that method the URL can be replaced but never
     * cleared.
     */
    public String customUrl;
    public final Context context;

    public NextGenAdRequester(Context context) {
        this.context = context;
    }

    @Override
    public final void requestAd(AdRequest2 adRequest, String appToken, AdRequestFailureListener adRequestFailureListener) {
        if (adRequest instanceof VideoModel) {
            VideoModel model = (VideoModel) adRequest;
            String requestUrl;
            // A custom URL replaces the whole endpoint, including the app token and zone id
            // parameters.
            if (!TextUtils.isEmpty(this.customUrl)) {
                requestUrl = this.customUrl;
            } else {
                Uri.Builder buildUpon = Uri.parse("https://dsp.nextgen.verve.net/").buildUpon();
                buildUpon.appendPath("bid");
                buildUpon.appendPath("v1");
                buildUpon.appendPath("request");
                // An empty or null token or zone id is left out instead of being sent as an empty
                // parameter; for example, zone id 42 with no token gives a path ending in
                // bid/v1/request?zoneid=42.
                if (!TextUtils.isEmpty(model.appToken)) {
                    buildUpon.appendQueryParameter("apptoken", model.appToken);
                }
                if (!TextUtils.isEmpty(model.zoneId)) {
                    buildUpon.appendQueryParameter("zoneid", model.zoneId);
                }
                requestUrl = buildUpon.build().toString();
            }
            if (requestUrl == null) {
                adRequestFailureListener.onFailure(new Exception("NGSDKApiClient - Error: invalid request URL"));
                return;
            }
            try {
                // Any exception from serializing or posting is replaced by a generic message, so
                // the original cause is not passed on.
                String body = model.toJson().toString();
                if (!TextUtils.isEmpty(body)) {
                    HashMap headers = new HashMap();
                    // These headers mark the body as OpenRTB 2.3 JSON in UTF-8.
                    headers.put("x-openrtb-version", "2.3");
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept-Charset", "utf-8");
                    // The start time is taken just before the post and handed to the response
                    // callback together with the URL, the body and the model.
                    HttpClient.post(this.context, requestUrl, headers, body, new OpenRtbResponseCallback(this, requestUrl, body, System.currentTimeMillis(), model, adRequestFailureListener));
                } else {
                    adRequestFailureListener.onFailure(new Exception("Invalid post body for OpenRTB request"));
                }
            } catch (Exception e) {
                adRequestFailureListener.onFailure(new Exception("Error processing OpenRTB ad request"));
            }
        } else {
            // Any request that is not a VideoModel fails at once, before any network call is made.
            adRequestFailureListener.onFailure(new Exception("Invalid ad request. Make sure you have initialized NextGen SDK properly."));
        }
    }

    @Override
    public final void setCustomUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.customUrl = url;
        }
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final JSONObject getPlacementParams() {
        // No placement parameters are provided; callers always get null.
        return null;
    }
}
