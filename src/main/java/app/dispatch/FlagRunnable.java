package app.dispatch;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import app.playback.PlaybackSession;

// Updates a flag, counter or cached size on the target; kind selects which.
public final class FlagRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public FlagRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 2 and any unlisted value reach the default branch.
        switch (kind) {
            case 0:
                ((PlayerSource) target).lengthKnown = true;
                break;
            case 1:
                ((PlaybackSession) target).pendingOperations--;
                break;
            default:
                SubtitleTextView local = (SubtitleTextView) target;
                // The height is read when this runs; before layout, getHeight returns 0.
                local.titleBarHeight = local.titleBar.getHeight();
        }
    }
}
