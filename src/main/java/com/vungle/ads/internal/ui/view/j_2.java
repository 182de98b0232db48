package com.vungle.ads.internal.ui.view;

import android.view.View;

import app.audio.ReverbMode;
import app.ui.dialog2.ReverbSelectorPopup;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

/**
 * Click listener whose kind picks the target: 2 the reverb popup's large hall choice, 3 the clear
 * icon of the online subtitle search, which empties the search field.
 */
public final class j_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((ReverbSelectorPopup) target).applyReverb(ReverbMode.LARGE_HALL);
                return;
            case 3:
                ((SubtitleOnlineSearchSheetView) target).searchInput.setText("");
                return;
            default:
        }
    }
}
