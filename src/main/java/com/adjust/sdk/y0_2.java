package com.adjust.sdk;

import android.content.Context;

import com.ironsource.Xa;

import app.video.FullScreenVideoWidgetController;

import net.pubnative.lite.sdk.mraid.MRAIDView;

// Deferred task: b selects the action, c carries its target.
public final class y0_2
        implements Runnable {
    public final int b;
    public final Object c;

    /**
     * The opcode comes last. Cases 0 to 2 expect a Context, an Xa and a widget callback; any other
     * value treats c as an MRAIDView.
     */
    public y0_2(Object payload, int opcode) {
        this.b = opcode;
        this.c = payload;
    }

    @Override
    public void run() {
        switch (this.b) {
            default:
                MRAIDView.i((MRAIDView) this.c);
                return;
            case 2:
                FullScreenVideoWidgetController.WidgetCallback widgetCallback = (FullScreenVideoWidgetController.WidgetCallback) this.c;
                FullScreenVideoWidgetController.showBookmarkSheet(widgetCallback.outer);
                return;
            case 1:
                Xa.h((Xa) this.c);
                return;
            case 0:
                AdjustInstance.c((Context) this.c);
        }
    }
}
