package com.adjust.sdk;

import app.video.FullScreenVideoWidgetController;

// Deferred task: b selects the action, c carries its target.
public final class y0_2
        implements Runnable {
    public final int b;
    public final Object c;

    /**
     * The opcode comes last. Case 2 expects the player's widget controller: the more-menu closed
     * and the bookmark sheet opens in its place.
     */
    public y0_2(Object payload, int opcode) {
        this.b = opcode;
        this.c = payload;
    }

    @Override
    public void run() {
        switch (this.b) {
            case 2:
                FullScreenVideoWidgetController.showBookmarkSheet((FullScreenVideoWidgetController) this.c);
                return;
        }
    }
}
