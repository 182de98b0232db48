/*
 * Completes a seek started by SeekBarTouchListener, whose target is already kept inside any A-B
 * loop: clears the owner's seeking flag and logs success or failure.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;

public final class SeekBarTouchListenerSeekCallback implements SeekResultCallback {
    public final long position;
    public final SeekBarTouchListener listener;

    public SeekBarTouchListenerSeekCallback(SeekBarTouchListener seekBarTouchListener, long position) {
        this.listener = seekBarTouchListener;
        this.position = position;
    }

    @Override
    public final void onSeekResult(boolean success) {
        // The flag is cleared first, so both outcomes end the seeking state.
        this.listener.owner.seeking = false;
        long position = this.position;
        if (success) {
            BackgroundPlaybackUi.LOG.debug("Seek to: " + position + " success");
            return;
        }
        BackgroundPlaybackUi.LOG.error(com.google.android.gms.measurement.internal.a_2.b(position, "Seek to: ", " failed"), null);
    }
}
