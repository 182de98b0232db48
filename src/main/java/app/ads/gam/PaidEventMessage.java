/*
 * Builds a log message for a paid event on demand. It uses LogFormatter to describe both the ad
 * unit held by the task and the estimated price.
 */
package app.ads.gam;

import app.dispatch2.CreativeDetectorCallback;

import app.ads.convert.ResultCallback2;

import io.bidmachine.protobuf.Waterfall;

public final class PaidEventMessage implements ResultCallback2 {
    public final LoadLastVisitTask adUnit;
    public final Waterfall.Result.EstimatedPrice estimatedPrice;

    public PaidEventMessage(LoadLastVisitTask adUnit, Waterfall.Result.EstimatedPrice estimatedPrice) {
        this.adUnit = adUnit;
        this.estimatedPrice = estimatedPrice;
    }

    @Override
    public final Object get() {
        // The estimated price may be null, in which case LogFormatter prints "estimated price -
        // null".
        return CreativeDetectorCallback.concatStrings(
                "onPaidEvent (", LogFormatter.describeAdUnit(this.adUnit.adUnit), ", ", LogFormatter.describeEstimatedPrice(this.estimatedPrice), ")");
    }
}
