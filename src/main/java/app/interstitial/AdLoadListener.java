/*
 * Callback with one method, invoked when an ad has loaded.
 */
package app.interstitial;

public interface AdLoadListener {
    void onAdLoaded();
}
