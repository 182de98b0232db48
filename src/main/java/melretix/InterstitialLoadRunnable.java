/*
 * Holds the adapter, interstitial loader and request so that, when run, the loader starts loading
 * with a listener which, on success, puts the loader into the adapter's b map under the request's
 * placementId.
 */
package melretix;

import app.interstitial.AdRequest;

import scarloaders.InterstitialAdLoader;

public final class InterstitialLoadRunnable implements Runnable {

    public final ScarAdapter adapter;
    public final InterstitialAdLoader loader;
    public final AdRequest adRequest;

    public InterstitialLoadRunnable(
            ScarAdapter adapter,
            InterstitialAdLoader loader,
            AdRequest request) {

        this.adapter = adapter;
        this.loader = loader;
        this.adRequest = request;
    }

    @Override
    public final void run() {

        InterstitialLoadListener listener =
                new InterstitialLoadListener(this);

        loader.load(listener);
    }
}
