// Stand-in for the Google Mobile Ads NativeAdOptions of SDK 20 and later (see NativeAd): holds what
// the builder got.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;

    public final int mediaAspectRatio;
    public final int adChoicesPlacement;
    public final VideoOptions videoOptions;

    NativeAdOptions(Builder builder) {
        mediaAspectRatio = builder.mediaAspectRatio;
        adChoicesPlacement = builder.adChoicesPlacement;
        videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        int mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_ANY;
        /**
         * This stub's builder starts the AdChoices placement at 0, while the SDK's builder puts
         * AdChoices in the top-right corner unless told otherwise.
         */
        int adChoicesPlacement;
        VideoOptions videoOptions;

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
