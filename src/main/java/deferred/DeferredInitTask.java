package deferred;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Runnable that dispatches on kind to one action on target.
 */
public final class DeferredInitTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredInitTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: // SubtitleTextView.ensureInitialPosition: tries again once the view has a parent with a height
                ((SubtitleTextView) target).ensureInitialPosition();
                break;
        }
    }
}
