package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.browser.DownloadedListFragment;
import app.ui.dialog.FileDetailsDialogFragment;

/**
 * Kind 2: the downloaded list's bottom-bar "download detail" row shows the file's details from
 * the list, since the sheet closes. Kind 3: the cast screen's list button opens the queue over it.
 */
public final class e_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            ((CastWebVideoActivity) target).showCastingList();
            return;
        }
        DownloadedListFragment.BottomBarMoreFragment sheet = (DownloadedListFragment.BottomBarMoreFragment) target;
        if (sheet.getParentFragment() instanceof DownloadedListFragment) {
            ((DownloadedListFragment) sheet.getParentFragment()).showDialog(FileDetailsDialogFragment.newInstance(sheet.taskData), "FileDetailsDialogFragment");
        }
        sheet.dismiss();
    }
}
