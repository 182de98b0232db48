// Stand-in for AppLovin MAX's MaxAdFormat (see MaxAd).
package com.applovin.mediation;

public final class MaxAdFormat {
    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
