package com.ironsource;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Runnable that dispatches on b to one action on a; a must match the type its case casts it to.
 */
public final class ai_2 implements Runnable {
    public final Object a;
    public final int b;

    public ai_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        switch (b) {
            default: // SubtitleTextView and the bar listeners: moves the subtitle clear of the bars over it
                ((SubtitleTextView) a).adjustForCoveringViews();
                break;
        }
    }
}
