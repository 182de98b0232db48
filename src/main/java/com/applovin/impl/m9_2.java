package com.applovin.impl;

import app.browser.WebBrowserFragment2;
import app.floating.FloatingVideoPlayManagerImpl;
import app.player.VideoPlayerController;
import billing.AppLogger;
import model.BillingCode;

/**
 * Runnable whose kind picks the action and how target is cast.
 */
public final class m9_2 implements Runnable {
    public final Object b;
    public final int c;

    public m9_2(Object target, int kind) {
        this.b = target;
        this.c = kind;
    }

    @Override
    public void run() {
        switch (c) {
            case 1: {
                // The floating player jumps forward by the presses gathered meanwhile.
                FloatingVideoPlayManagerImpl manager = ((FloatingVideoPlayManagerImpl.Ref) b).getOuter();
                VideoPlayerController player = manager.player;
                if (player != null) {
                    player.seekTo(player.lastPosition + manager.forwardOffset);
                }
                manager.forwardOffset = 0;
                return;
            }
            case 2:
                // A while after the page was tapped to play, its media is counted again.
                ((WebBrowserFragment2) b).refreshVideoCount();
                return;
            default:
                // The purchases query failed.
                ((AppLogger.QueryCallback) b).onQueryError(BillingCode.SERVICE_UNAVAILABLE);
        }
    }
}
