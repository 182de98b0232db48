package com.ironsource;

import app.video.FullScreenVideoWidgetController;
import app.video.PlayerActions;

import com.drasavik.main.ui.view.VDWebView;

/**
 * Runnable whose kind picks the action and how target is cast.
 */
public final class qi_2 implements Runnable {
    public final Object b;
    public final int c;

    public qi_2(Object target, int kind) {
        this.b = target;
        this.c = kind;
    }

    @Override
    public void run() {
        switch (c) {
            case 1: {
                // The equalizer closed: the player drops it and shows its controls again.
                FullScreenVideoWidgetController player = ((PlayerActions) b).player;
                player.equalizerDialog = null;
                player.showControllers();
                return;
            }
            default:
                // The web view had no saved state file: restoring ends with nothing restored.
                ((VDWebView.RestoreCallback) b).onFinish();
        }
    }
}
