package app.callbacks;

import app.playback.PlayerBinding;

import com.inmobi.media.H4;

import media.player.ProgressView;

/**
 * Kind 0 expects an H4 holder. Any other kind expects a PlayerBinding.
 */
public final class FinishTask implements Runnable {
    public final int kind;
    public final Object holder;

    public FinishTask(Object holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                H4.a((H4) holder);
                return;
            default:
                ProgressView view = (ProgressView) ((PlayerBinding) holder).owner.progressView;
                // The owner may have no progress view yet, and then nothing is shown.
                if (view != null) {
                    view.showBuffering();
                }
                return;
        }
    }
}
