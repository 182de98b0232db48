package callbacks;

import app.download.view.CompletedTaskView;

import com.drasavik.main.ui.presenter.PhotoActionCallback;

/**
 * Kind 2: the photo viewer's file was renamed, so the viewer reads the photo shown again (its
 * title with it); dropped when no view is attached.
 */
public final class CallbackActionRunnable implements Runnable {
    public final PhotoActionCallback callback;
    public final int kind;

    public CallbackActionRunnable(PhotoActionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CompletedTaskView view = (CompletedTaskView) callback.presenter.view;
        if (view != null) {
            view.showCompletedEmpty();
        }
    }
}
