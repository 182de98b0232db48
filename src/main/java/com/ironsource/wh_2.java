package com.ironsource;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

/** Carries the toolbar editor to the rows of all actions, which add actions to its toolbar. */
public final class wh_2 {
    public final Object activity;

    public wh_2(CustomToolbarActivity activity) {
        this.activity = activity;
    }
}
