package orientation;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Runnable that dispatches on kind to one action on target.
 */
public final class OrientationSaveTask implements Runnable {
    public final Object target;
    public final int kind;

    public OrientationSaveTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: // SubtitleTextView.saveOrientationPosition: saves once the view has a parent
                ((SubtitleTextView) target).saveOrientationPosition();
                break;
        }
    }
}
