package com.applovin.impl.sdk.ad;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import cast.ResultCallback2;
import cast.control.CastController;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;

/**
 * Holds one target for two callbacks: the cast controller's stop request hands a device's stop
 * result on to its ResultCallback2 (which may be null), and the player screen's sync progress
 * dialog, once dismissed, has the screen play on from where it was.
 */
public final class l_2 implements FragmentResultListener {
    public final Object target;

    public l_2(Object target) {
        this.target = target;
    }

    /** The stop request's result. */
    public void d(boolean success) {
        CastController.log.info("==============> ThinkCastController > stop > result: " + success);
        ResultCallback2<Boolean> callback = (ResultCallback2<Boolean>) target;
        if (callback != null) {
            callback.onResult(success);
        }
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        ((ThVideoViewActivity) target).refreshPlayback();
    }
}
