package app.ads.core;

/** The version of the ad view codec. */
public final class CodecConstants {
    public static final int value = 1;

    private CodecConstants() {
    }
}
