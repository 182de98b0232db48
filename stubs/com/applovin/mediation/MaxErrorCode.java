// Stand-in for AppLovin MAX's MaxErrorCode (see MaxAd): the one error the stand-in loaders give,
// with an answer that carries it.
package com.applovin.mediation;

public final class MaxErrorCode {
    public static final int NO_FILL = 204;

    private MaxErrorCode() {
    }

    public static MaxError noFill() {
        return new MaxError() {
            @Override
            public int getCode() {
                return NO_FILL;
            }

            @Override
            public String getMessage() {
                return "No fill";
            }
        };
    }
}
