package com.ironsource;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import app.cast.CastSession2;
import app.ui.dialog2.SubtitleSyncDialog;

/**
 * Runnable that dispatches on b to one action on a; a must match the type its case casts it to.
 */
public final class kh_2 implements Runnable {
    public final Object a;
    public final int b;

    public kh_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        switch (b) {
            case 1: // CastWebVideoActivity, casting to the TV's browser: device discovery stops, off the main thread
                CastSession2.Notifier.INSTANCE.stopDiscovery();
                break;
            case 2: // SubtitleSyncDialog.scheduleAutoHide: the sync panel closes after 8 s untouched
                ((SubtitleSyncDialog) a).dismiss();
                break;
            default: // SubtitleOnlineSearchSheetView.show: follows the keyboard once the sheet is up
                ((SubtitleOnlineSearchSheetView) a).addKeyboardListener();
                break;
        }
    }
}
