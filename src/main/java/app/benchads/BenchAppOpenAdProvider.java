/*
 * Fixes the ad type to AppOpen and passes the ad unit id and parameter unchanged to
 * BenchAdProvider; the class stays abstract, leaving the rest to subclasses.
 */
package app.benchads;

import androidx.annotation.NonNull;

import java.io.Serializable;

import benchad.BenchAdProvider;
import benchad.BenchAdType;

/** A bench ad provider of app-open ads. */
public abstract class BenchAppOpenAdProvider<T> extends BenchAdProvider<T> {
    public BenchAppOpenAdProvider(T adUnitId, Serializable param) {
        super(adUnitId, param);
    }

    @NonNull
    @Override
    public BenchAdType getAdType() {
        return BenchAdType.AppOpen;
    }
}
