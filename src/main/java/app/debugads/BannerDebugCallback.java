package app.debugads;

import com.velvotra.director.activity.AdsDebugActivity;

/** Reports the ads debug screen's test banner. */
public final class BannerDebugCallback extends AdsDebugActivity.ShowCallback {
    public BannerDebugCallback() {
        super("Banner");
    }
}
