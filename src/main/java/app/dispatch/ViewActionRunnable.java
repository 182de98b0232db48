package app.dispatch;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import app.consent.ConsentCallback;

// Runs one of several posted view actions; kind selects the action: kind 3 completes a consent
// request, any other kind places the subtitle view.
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
            case 3:
                ConsentCallback local = (ConsentCallback) target;
                local.onNetworkRequestComplete();
                break;
            default:
                SubtitleTextView s = (SubtitleTextView) target;
                s.ensureInitialPosition();
        }
    }
}
