package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Runnable that dispatches on b to one action on a; a must match the type its case casts it to.
 */
public final class t_2 implements Runnable {
    public final Object a;
    public final int b;

    public t_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        switch (b) {
            default: { // SubtitleTextView.beginDragging: the parked drag starts once the controls are hidden
                SubtitleTextView view = (SubtitleTextView) a;
                view.fixPositionBeforeDrag();
                view.markDragStart();
                break;
            }
        }
    }
}
