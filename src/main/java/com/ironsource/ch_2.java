package com.ironsource;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.activity.CastImageAdapter;

/** Posted once the picture cast screen is laid out: its pager shows the pictures, from the one picked. */
public final class ch_2 implements Runnable {
    public final CastImageActivity activity;
    public final int kind;

    public ch_2(CastImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.screenshotPager.setAdapter(new CastImageAdapter(activity));
        activity.screenshotPager.setCurrentItem(activity.currentIndex, false);
    }
}
