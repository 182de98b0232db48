/*
 * A store price: currency code and amount in whole units, already converted from Play's micros.
 */
package model;

public final class PriceInfo {
    /** ISO 4217 code, such as "USD". */
    public final String currencyCode;
    public final double amount;

    public PriceInfo(String currencyCode, double amount) {
        this.currencyCode = currencyCode;
        this.amount = amount;
    }
}
