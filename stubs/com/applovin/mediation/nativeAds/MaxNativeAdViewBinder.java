// Stand-in for AppLovin MAX's MaxNativeAdViewBinder (see com.applovin.mediation.MaxAd): holds the
// layout and the ids of its asset views.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    public final int layoutResourceId;
    public final int titleTextViewId;
    public final int bodyTextViewId;
    public final int iconImageViewId;
    public final int mediaContentViewGroupId;
    public final int optionsContentViewGroupId;
    public final int callToActionButtonId;

    MaxNativeAdViewBinder(Builder builder) {
        layoutResourceId = builder.layoutResourceId;
        titleTextViewId = builder.titleTextViewId;
        bodyTextViewId = builder.bodyTextViewId;
        iconImageViewId = builder.iconImageViewId;
        mediaContentViewGroupId = builder.mediaContentViewGroupId;
        optionsContentViewGroupId = builder.optionsContentViewGroupId;
        callToActionButtonId = builder.callToActionButtonId;
    }

    public static class Builder {
        final int layoutResourceId;
        int titleTextViewId;
        int bodyTextViewId;
        int iconImageViewId;
        int mediaContentViewGroupId;
        int optionsContentViewGroupId;
        int callToActionButtonId;

        public Builder(int layoutResourceId) {
            this.layoutResourceId = layoutResourceId;
        }

        public Builder setTitleTextViewId(int id) {
            titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconImageViewId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaContentViewGroupId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            optionsContentViewGroupId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
