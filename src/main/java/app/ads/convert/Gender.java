/*
 * Gender choices, each carrying a one-letter code.
 */
package app.ads.convert;

public enum Gender {
    Female("F"),
    Male("M"),
    Omitted("O");

    public final String code;

    Gender(String code) {
        this.code = code;
    }
}
