/*
 * Updates a subtitle sync dialog when an offset value is loaded.
 */
package io.bidmachine;


import app.ui.dialog2.SubtitleSyncDialog;


import subtitle2.SyncOffsetCallback;

/**
 * Target is the SubtitleSyncDialog that shows the loaded offset.
 */
public final class ProgressListener implements SyncOffsetCallback {
    public final Object target;

    public ProgressListener(Object target) {
        this.target = target;
    }

    @Override
    public void onOffsetLoaded(float offset) {
        SubtitleSyncDialog dialog = (SubtitleSyncDialog) target;
        // Changes smaller than 0.01 are ignored to avoid redundant text updates. Example: 1.005
        // against a shown 1.0 leaves the dialog unchanged.
        if (Math.abs(offset - dialog.syncOffset) > 0.01f) {
            dialog.syncOffset = offset;
            dialog.updateOffsetText();
        }
    }
}
