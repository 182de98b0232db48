package com.google.android.gms.internal.ads;

import com.google.android.gms.tasks.OnFailureListener;

import app.push.PushTokenManager;

/** Logs that the push token could not be had. */
public final class f_2 implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        PushTokenManager.LOG.error("Get push token failed", e);
    }
}
