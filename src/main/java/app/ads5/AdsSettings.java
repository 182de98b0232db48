package app.ads5;

import app.ads3.AdLayoutConfig;

/** The ad layout settings of a dialog's native ad: its placement layout. */
public final class AdsSettings {
    private static final AdsSettings INSTANCE = new AdsSettings();

    public static AdsSettings get() {
        return INSTANCE;
    }

    /** The layout a dialog's native ad is drawn in. */
    public AdLayoutConfig getPlacement() {
        return AdConfigManager.primary().getLayoutConfig();
    }
}
