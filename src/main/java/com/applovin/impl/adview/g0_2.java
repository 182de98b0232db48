package com.applovin.impl.adview;

import android.widget.RelativeLayout;

/**
 * Builds RelativeLayout params of the given size with one rule, as the sheets lay their panels out.
 */
public final class g0_2 {
    private g0_2() {
    }

    public static RelativeLayout.LayoutParams a(int width, int height, int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb);
        return params;
    }
}
