package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import app.browser.DownloadedListFragment;

import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;

/**
 * Kind 1: the history screen's back button closes the screen. Kind 2: the downloaded list's
 * bottom-bar "change storage" row lets the list choose the file's storage.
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
