package com.applovin.impl;

import app.floating.FloatingVideoPlayManagerImpl;

/** 1: once the floating window's video is ready, its controls show the item and hide again later. */
public final class k9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        FloatingVideoPlayManagerImpl manager = (FloatingVideoPlayManagerImpl) target;
        if (manager.player != null && manager.playerView != null) {
            manager.restartPlayback();
            manager.setControlsVisible(true);
        }
    }
}
