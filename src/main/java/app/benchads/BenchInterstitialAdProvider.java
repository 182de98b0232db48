/*
 * Fixes the ad type to Interstitial and passes the ad unit id and parameter unchanged to
 * BenchAdProvider; the class stays abstract, leaving the rest to subclasses.
 */
package app.benchads;

import androidx.annotation.NonNull;

import java.io.Serializable;

import benchad.BenchAdProvider;
import benchad.BenchAdType;

/** A bench ad provider of interstitials. */
public abstract class BenchInterstitialAdProvider<T> extends BenchAdProvider<T> {
    public BenchInterstitialAdProvider(T adUnitId, Serializable param) {
        super(adUnitId, param);
    }

    @NonNull
    @Override
    public BenchAdType getAdType() {
        return BenchAdType.Interstitial;
    }
}
