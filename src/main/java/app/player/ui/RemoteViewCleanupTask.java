package app.player.ui;

import android.view.View;

import androidx.core.view.ViewCompat;
import android.widget.FrameLayout;



/**
 * Posted after the remote layout is inflated: the view and its container ask for the window
 * insets again, so the new controls are laid out clear of the system bars.
 */
public final class RemoteViewCleanupTask implements Runnable {
    public final RemotePlaybackPanel panel;
    public final View view;
    public final FrameLayout container;

    public RemoteViewCleanupTask(RemotePlaybackPanel panel, View view, FrameLayout frameLayout) {
        this.panel = panel;
        this.view = view;
        this.container = frameLayout;
    }

    @Override
    public final void run() {
        // The panel can be released between the post and this run. In that case nothing is
        // removed.
        if (panel.released) {
            return;
        }
        ViewCompat.requestApplyInsets(view);
        ViewCompat.requestApplyInsets(container);
    }
}
