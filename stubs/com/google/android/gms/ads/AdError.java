// Stand-in for the Google Mobile Ads AdError of SDK 20 and later; the served play-services-ads
// 19.0.1 lacks it. Ads are not rebuilt here: no ad ever loads or shows.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
