package app.dispatch;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;


// Runs one of several posted view actions; kind selects the action: any kind places the subtitle
// view. (Kind 3, the consent step's network completion, is UmpConsentHelper.NetworkDoneTask.)
public final class ViewActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ViewActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 4 and any unlisted value reach the default branch. A target that does not match its
        // kind throws ClassCastException.
        switch (kind) {
            default:
                SubtitleTextView s = (SubtitleTextView) target;
                s.ensureInitialPosition();
        }
    }
}
