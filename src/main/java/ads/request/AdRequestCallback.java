/*
 * One callback class serves three roles, and the role depends on which method is called and what
 * the single target object holds: invoke hands a RequestPayload to a codec, onComplete finishes an
 * Intent, and onRequest drives a BaseAdRequest. onRequest fills in the manager's requester and
 * settings from AdManager when they are missing. It then stamps the manager's request-info JSON,
 * applies any custom URL, starts the request with a failure listener bound to this manager, and
 * finally records the ad request in the same JSON. Each method casts target without checking, so
 * an instance must be built with the target type that matches the method that will be called on
 * it.
 */
package ads.request;

import android.content.Intent;
import android.text.TextUtils;

import app.dispatch.RequestPayload;
import app.dispatch.SessionInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import ads.core.AdManager;

import ads.manager.AdRequestManager;

import ads.model.AdRequest2;
import ads.model.NativeAdRequest;

import ads.openrtb.VideoModel;

import app.codec.Codec;

import dispatch.ResponseDispatcher;

import intents.IntentUtils;

import logging.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestCallback implements ResponseDispatcher.DispatchListener, AdRequestManager.AdRequestListener, OnCompleteListener {


    /**
     * Holds a RequestPayload, an Intent or a BaseAdRequest, depending on which method will be
     * called on this instance.
     */
    public final Object target;

    /**
     * Only the payload is kept, and it becomes the target that invoke passes to the codec.
     */
    public AdRequestCallback(Codec.CodecCallback codecCallback, SessionInfo sessionInfo, RequestPayload payload, IOException exception, boolean flag) {
        this.target = payload;
    }

    public AdRequestCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void invoke(Object obj) {
        RequestPayload payload = (RequestPayload) this.target;
        ((Codec) obj).process(payload);
    }

    @Override
    public void onComplete(Task task) {
        // Completes the stored Intent when the task finishes, whether it succeeded or failed.
        IntentUtils.completeIntent((Intent) this.target);
    }

    public void onRequest(AdRequest2 adRequest) {

        BaseAdRequest adRequestManager = (BaseAdRequest) target;

        JSONObject mainJson = adRequestManager.requestInfo;
        // The requester and settings are fetched from AdManager only on first use, then reused by
        // later requests on the same manager.
        if (adRequestManager.adRequester == null) {
            adRequestManager.adRequester = AdManager.getAdRequester();
        }
        if (adRequestManager.settings == null) {
            adRequestManager.settings = AdManager.getSettings();
        }
        // A JSON error here is printed and reported, but the request still goes ahead.
        try {
            mainJson.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
            AdManager.reportError();
        }
        AdLog.debug("RequestManager", "Requesting ad for zone id: " + adRequest.zoneId);
        if (!(adRequest instanceof NativeAdRequest)) {
            VideoModel videoModel = (VideoModel) adRequest;
        }
        if (!TextUtils.isEmpty(adRequestManager.customUrl)) {
            adRequestManager.adRequester.setCustomUrl(adRequestManager.customUrl);
        }
        // A new failure listener is created for each request, so failures are routed back to this
        // manager.
        adRequestManager.adRequester.requestAd(adRequest, adRequestManager.settings.getAppToken(), new AdRequestFailureListener(adRequestManager, adRequest));
        // The ad request is recorded only after requestAd has been called; a JSON error here is
        // handled the same way as for the timestamp.
        try {
            mainJson.put("ad_request", adRequest.toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
            AdManager.reportError();
        }
    }
}
