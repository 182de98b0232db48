package com.unity3d.services.ads.token;

/** The kinds of media a cast carries: 1 video, 2 audio, 3 image. */
public final class a_2 {
    private a_2() {
    }

    /** The kind's name, as the cast screens pass it: "Video", "Audio" or "Image". */
    public static String a(int type) {
        switch (type) {
            case 1:
                return "Video";
            case 2:
                return "Audio";
            case 3:
                return "Image";
            default:
                return "null";
        }
    }

    /** The value an intent carries for the kind. */
    public static int b(int type) {
        return type;
    }
}
