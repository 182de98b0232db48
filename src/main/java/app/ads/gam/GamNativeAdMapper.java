package app.ads.gam;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * An Ad Manager native ad as AdMob mediation takes it: once the ad loads, its assets are copied in
 * (app.listener.NativeAdCallbacks) and the mediation hears of it through the load callback.
 */
public final class GamNativeAdMapper extends UnifiedNativeAdMapper {
    public final MediationNativeAdConfiguration config;
    public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback;
    public AdChoicesView adChoicesView;
    public NativeAd nativeAd;
    public MediationNativeAdCallback adCallback;

    public GamNativeAdMapper(MediationNativeAdConfiguration config,
                             MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback) {
        this.config = config;
        this.loadCallback = loadCallback;
    }

    /** A loaded ad's image as the mediation's image type. */
    public static final class ImageWrapper extends com.google.android.gms.ads.formats.NativeAd.Image {
        public final NativeAd.Image image;

        public ImageWrapper(NativeAd.Image image) {
            this.image = image;
        }

        @Override
        public Drawable getDrawable() {
            return image.getDrawable();
        }

        @Override
        public Uri getUri() {
            return image.getUri();
        }

        @Override
        public double getScale() {
            return image.getScale();
        }
    }
}
