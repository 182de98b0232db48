/*
 * Abstract ad base on LoadLastVisitTask whose subclasses supply an AdManagerAdView; the
 * constructor forwards all five arguments unchanged to the superclass.
 */
package app.ads.gam;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public abstract class AdManagerAd extends LoadLastVisitTask {

    /**
     * May return null, so callers must check before attaching or using the view.
     */
    @Nullable
    public abstract AdManagerAdView getAdView();

    public AdManagerAd(AdLogger log, BrowserDialogFragment activity, AdsFormat format, Waterfall.Configuration.AdUnit pricePoint, AdCallback adCallback) {
        super(log, activity, format, pricePoint, adCallback);
    }


}
