/*
 * Completes a seek started by SeekBarListener: clears the owner's seeking flag and logs the
 * outcome with the target position.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;

public final class SeekBarListenerSeekCallback implements SeekResultCallback {
    public final long position;
    public final SeekBarListener listener;

    public SeekBarListenerSeekCallback(SeekBarListener seekBarListener, long position) {
        this.listener = seekBarListener;
        this.position = position;
    }

    @Override
    public final void onSeekResult(boolean success) {
        // The flag is cleared before the result is checked, so a failed seek also ends the seeking
        // state.
        this.listener.owner.seeking = false;
        long position = this.position;
        if (success) {
            BackgroundPlaybackUi.LOG.debug("Seek to: " + position + " success");
            return;
        }
        BackgroundPlaybackUi.LOG.error(com.google.android.gms.measurement.internal.a_2.b(position, "Seek to: ", " failed"), null);
    }
}
