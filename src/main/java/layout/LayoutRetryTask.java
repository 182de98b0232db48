package layout;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Runnable that dispatches on kind to one action on target.
 */
public final class LayoutRetryTask implements Runnable {
    public final Object target;
    public final int kind;

    public LayoutRetryTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: { // SubtitleTextView.setSubtitle: places the new line once the view is laid out
                SubtitleTextView view = (SubtitleTextView) target;
                view.pendingLayoutAdjust = false;
                view.updateLayoutPosition();
                break;
            }
        }
    }
}
