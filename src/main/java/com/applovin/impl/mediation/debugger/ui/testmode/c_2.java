/*
 * Handles one click, casting target according to kind. Any kind other than 3 takes the copy path,
 * so target must then be the downloaded list's bottom sheet, whose task data supplies the title.
 */
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.browser.DownloadedListFragment;

import social.media.downloader.video.picture.saver.R;

/**
 * Kind 2: the downloaded list's bottom-bar "copy text" row copies the file's title. Kind 3: the cast
 * screen's next button plays the next file.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            ((CastWebVideoActivity) target).playNext();
            return;
        }
        DownloadedListFragment.BottomBarMoreFragment sheet = (DownloadedListFragment.BottomBarMoreFragment) target;
        // The clip has the fixed label "label" and carries the title as plain text.
        ClipData clip = ClipData.newPlainText("label", sheet.taskData.title);
        ((ClipboardManager) sheet.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
        // Both the clipboard lookup and this toast use requireContext, which throws
        // IllegalStateException if the sheet has already detached; the sheet is dismissed only
        // after both.
        Toast.makeText(sheet.requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        sheet.dismiss();
    }
}
