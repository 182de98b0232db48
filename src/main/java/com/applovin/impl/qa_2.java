package com.applovin.impl;

import app.video.LocalVideoCastCallback;
import cast.control.CastController;

/**
 * Posted when a TV has not answered the address of a local video in time: the cast controller
 * reports the load as failed.
 */
public final class qa_2 implements Runnable {
    public final int kind;
    public final CastController controller;
    public final LocalVideoCastCallback callback;

    public qa_2(int kind, CastController controller, LocalVideoCastCallback callback) {
        this.kind = kind;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        controller.onLoadUrlResult(callback, false, "timeout");
    }
}
