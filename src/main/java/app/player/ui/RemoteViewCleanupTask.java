package app.player.ui;

import android.view.View;
import android.widget.FrameLayout;

import java.util.WeakHashMap;

import app.compat.ViewState;
import app.compat.ViewStateHelper;

/**
 * Posted after the remote layout is inflated. It removes the view and container from
 * ViewStateHelper.viewRemover.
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
        WeakHashMap<View, ViewState> viewStates = ViewStateHelper.viewStates;
        ViewStateHelper.viewRemover.remove(view);
        ViewStateHelper.viewRemover.remove(container);
    }
}
