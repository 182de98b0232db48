package app.player;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;



/**
 * Work posted for later, chosen by kind: 0 brings a VideoPlayerController's state up to date with
 * its player; any other kind shows the drag handle of the online subtitle search sheet.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ((VideoPlayerController) target).updateStateFromVideoPlayer();
            return;
        }
        // A missing drag handle is skipped.
        SubtitleOnlineSearchSheetView view = (SubtitleOnlineSearchSheetView) target;
        if (view.dragHandle != null) {
            view.dragHandle.setVisibility(View.VISIBLE);
        }
    }
}
