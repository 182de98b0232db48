package app.media2;

import android.view.ViewGroup;

import com.velvotra.director.activity.AdsDebugActivity;

import app.media2.b_2;

public final class DebugAdLoadedCallback implements v4.p_2.a_2, r9.f_2.h_2 {

    /**
     * What first and second hold depends on the path used: an activity and view group for the ad
     * callback, or an event time and load data for invoke().
     */
    public final Object first;
    public final Object second;

    public DebugAdLoadedCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onNativeAdLoaded() {
        final ViewGroup viewGroup = (ViewGroup) this.second;
        final AdsDebugActivity adsDebugActivity = (AdsDebugActivity) this.first;
        final app.module.Logger logger = AdsDebugActivity.LOG;
        // 0 is View.VISIBLE, so the container is shown before the ad is bound into it.
        viewGroup.setVisibility(0);
        adsDebugActivity.nativeAd.b(viewGroup, u9.m_2.b().a(), "N_test", new v9.d_2());
    }

    @Override
    public final void invoke(final Object o) {

        final b_2 analyticsListener = (b_2)o;
        // These casts throw ClassCastException if this instance was built with the activity and
        // view group.
        final b_2.a_2 eventTime = (b_2.a_2)this.first;
        final l5.v_2 loadData = (l5.v_2)this.second;
        analyticsListener.c(eventTime, loadData);
    }
}
