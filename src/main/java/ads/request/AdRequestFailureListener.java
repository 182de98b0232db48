/*
 * Reports a failed ad fetch back to its BaseAdRequest. If the request is still alive, it logs the
 * cause and posts an mf_2 holding this listener and the throwable to the main thread.
 */
package ads.request;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mf_2;

import ads.model.AdRequest2;

import logging.AdLog;

public final class AdRequestFailureListener implements AdRequester.FailureCallback {
    public final BaseAdRequest requestManager;

    public AdRequestFailureListener(BaseAdRequest baseAdRequest, AdRequest2 adRequest) {
        this.requestManager = baseAdRequest;
    }

    @Override
    public final void onFailure(Throwable th) {
        if (!this.requestManager.destroyed) {
            AdLog.error("RequestManager", th.getMessage(), null);
            new Handler(Looper.getMainLooper()).post(new mf_2(6, this, th));
        }
    }
}
