package app.download.task;

import app.download.view.DialogView;

import com.drasavik.main.ui.presenter.VideoUrlCallback;

/**
 * Kind 0: the played video's rename found the name taken, so the player closes its rename dialog
 * and says so (dropped when no view is attached).
 */
public final class ViewRefreshRunnable implements Runnable {
    public final VideoUrlCallback callback;
    public final int kind;

    public ViewRefreshRunnable(VideoUrlCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DialogView view = (DialogView) callback.presenter.view;
        if (view != null) {
            view.onDialogDismiss();
        }
    }
}
