package io.bidmachine;

import android.support.v4.media.a_2;

import app.ui.dialog2.SubtitleSyncDialog;

import e40.ResultCallback2;

import subtitle2.SyncOffsetCallback;

/**
 * The meaning of target depends on the method called: a SubtitleSyncDialog for offsets, a String
 * network name for get().
 */
public final class ProgressListener implements ResultCallback2, SyncOffsetCallback {
    public final Object target;

    public ProgressListener(Object target) {
        this.target = target;
    }

    @Override
    public void onOffsetLoaded(float offset) {
        SubtitleSyncDialog dialog = (SubtitleSyncDialog) target;
        // Differences up to 0.01 are ignored, so 1.000 to 1.005 leaves the text unchanged.
        if (Math.abs(offset - dialog.syncOffset) > 0.01f) {
            dialog.syncOffset = offset;
            dialog.updateOffsetText();
        }
    }

    @Override
    public String get() {
        // A non-String target throws ClassCastException here.
        String network = (String) target;
        return a_2.a("Network (", network, ") load fail!");
    }
}
