/*
 * Declares the contract for an ad controller: callers attach an AdListener, AdCallback and
 * ShowListener, read the ad config and placement parameters, run load and show as separate steps,
 * and call destroy.
 */
package app.ads4;

import ads.listener.AdCallback;

import ads.listener.AdListener;

import ads.model.AdConfig2;

import org.json.JSONObject;

public interface AdController {

    void setListener(AdListener listener);

    void setCallback(AdCallback callback);

    void setShowListener(ShowListener listener);

    void destroy();

    AdConfig2 getAd();

    JSONObject getPlacementParams();

    void load();

    void show();

    /**
     * Every callback receives the controller itself, so a single listener can serve several
     * controllers and tell them apart.
     */
    interface AdStateListener {

        void onAdLoaded(AdController controller);

        void onAdShown(AdController controller);

        void onAdClicked(AdController controller);

        void onAdClosed(AdController controller);

        void onAdFailed(AdController controller);

        void onAdDismissed(AdController controller);
    }
}
