package app.dispatch;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

// Updates a cached size on the target: the subtitle view keeps the title bar's height.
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
            default:
                SubtitleTextView local = (SubtitleTextView) target;
                // The height is read when this runs; before layout, getHeight returns 0.
                local.titleBarHeight = local.titleBar.getHeight();
        }
    }
}
