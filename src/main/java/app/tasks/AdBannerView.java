package app.tasks;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads.banner.BannerLayer;
import app.ads.core.ParentInfo;
import app.ads.listener.AdListener2;

/**
 * A banner ad's view. It can be expanded into a layer on top of the screen and put back into the
 * parent it came from (parentInfo); its listener hears its ad's events.
 */
public class AdBannerView extends FrameLayout {
    /** Loads the banner's ad. */
    public interface Loader {
        void load();
    }

    public AdListener2<AdBannerView> listener;
    /** Holds the ad's own view. */
    public final FrameLayout container;
    public final ParentInfo parentInfo = new ParentInfo();
    public BannerLayer layer;
    public Loader loader;
    /** Whether the banner is in its layer. */
    public boolean attached;

    public AdBannerView(Context context) {
        super(context);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tells the listener that the banner is on screen. */
    public void notifyShown() {
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }
}
