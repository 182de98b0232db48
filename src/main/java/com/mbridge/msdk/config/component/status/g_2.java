package com.mbridge.msdk.config.component.status;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/** Posted when the TV's browser asked for the previous media: the screen plays it. */
public final class g_2 implements Runnable {
    public final CastWebVideoActivity activity;
    public final int kind;

    public g_2(CastWebVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.playPrevious();
    }
}
