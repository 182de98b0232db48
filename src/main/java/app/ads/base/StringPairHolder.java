/*
 * Passes an ad id and ecpm string straight to the base string pair constructor.
 */
package app.ads.base;

import adcore.BaseStringPair;

public final class StringPairHolder extends BaseStringPair {
    public StringPairHolder(String adId, String ecpm) {
        super(adId, ecpm);
    }
}
