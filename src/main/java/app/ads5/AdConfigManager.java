package app.ads5;

import app.ads3.AdLayoutConfig;

import social.media.downloader.video.picture.saver.R;

/**
 * Layouts for a native ad in a dialog: the primary one (tall screens) and the secondary one
 * (smaller screens), each with the placeholder shown while the ad loads.
 */
public final class AdConfigManager {
    private static final AdConfigManager PRIMARY = new AdConfigManager(
            new AdLayoutConfig(R.layout.view_ads_native_6_with_padding, R.layout.view_ads_native_6_placeholder));
    private static final AdConfigManager SECONDARY = new AdConfigManager(
            new AdLayoutConfig(R.layout.view_ads_native_3, R.layout.view_ads_native_1_placeholder));

    private final AdLayoutConfig layoutConfig;

    private AdConfigManager(AdLayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
    }

    public static AdConfigManager primary() {
        return PRIMARY;
    }

    public static AdConfigManager secondary() {
        return SECONDARY;
    }

    public AdLayoutConfig getLayoutConfig() {
        return layoutConfig;
    }
}
