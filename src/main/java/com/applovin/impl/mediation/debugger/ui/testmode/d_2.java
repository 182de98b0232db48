package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.browser.DownloadedListFragment;

import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;

/**
 * Kind 1: the history screen's back button closes the screen. Kind 2: the downloaded list's
 * bottom-bar "change storage" row lets the list choose the file's storage. Kind 3: the cast
 * screen's stop button stops casting and leaves.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            ((CastWebVideoActivity) target).stopAndExit();
            return;
        }
        if (kind == 2) {
            DownloadedListFragment.BottomBarMoreFragment sheet = (DownloadedListFragment.BottomBarMoreFragment) target;
            sheet.dismissAllowingStateLoss();
            if (sheet.getParentFragment() instanceof DownloadedListFragment) {
                ((DownloadedListFragment) sheet.getParentFragment()).chooseDownloadLocation(sheet.taskData);
            }
            return;
        }
        ((WebBrowserHistoryActivity) target).finish();
    }
}
