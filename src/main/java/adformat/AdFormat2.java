package adformat;

/** The kinds of ad the app shows, each with the name it is reported under. */
public enum AdFormat2 {
    Native("native"),
    Interstitial("interstitial"),
    Rewarded("rewarded"),
    AppOpen("app_open"),
    Banner("banner"),
    FullScreenNative("full_screen_native");

    private final String name;

    AdFormat2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
