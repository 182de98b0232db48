/*
 * Mutable record of one ad revenue event. Callers fill in and read its public fields directly, and
 * toString renders every field for logging, wrapping string fields in single quotes.
 */
package ad.revenue;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class AdRevenue {
    public String mediation;
    public String currency;
    /**
     * Revenue is a bare double; the currency it is counted in is held separately in the currency
     * field.
     */
    public double revenue;
    public String network;
    public String adUnit;
    public String placement;
    public String countryCode;
    public String adType;
    public String scene;
    public String from;
    public String impressionId;
    public String precision;
    /**
     * Extra is printed through Bundle's own toString, and any null field prints as the word null.
     */
    public Bundle extra;

    @NonNull
    @Override
    public String toString() {
        return "AdRevenue{" +
                "mediation='" + mediation + '\'' +
                ", currency='" + currency + '\'' +
                ", revenue=" + revenue +
                ", network='" + network + '\'' +
                ", adUnit='" + adUnit + '\'' +
                ", placement='" + placement + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", adType='" + adType + '\'' +
                ", scene='" + scene + '\'' +
                ", from='" + from + '\'' +
                ", impressionId='" + impressionId + '\'' +
                ", precision='" + precision + '\'' +
                ", extra=" + extra +
                '}';
    }
}
