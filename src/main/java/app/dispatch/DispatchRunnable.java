package app.dispatch;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.mvp.BasePresenter;
import app.download.view.DownloadTaskView;
import app.media3.DetectorListener;
import app.media3.MediaDetector;

// Runs one of several posted actions; kind selects the action and how target is read: kind 2
// refreshes the downloads list, any other kind tells the detector listener of a login.
public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 4 and any unlisted value take the default branch. Each branch casts target to its
        // own type, so a kind paired with the wrong target throws ClassCastException.
        switch (kind) {
            case 2: {
                BasePresenter presenter = (DownloadedListPresenter) target;
                DownloadTaskView view = (DownloadTaskView) presenter.view;
                // The presenter's view can be null, for example when no view is attached, so the
                // refresh is skipped.
                if (view != null) {
                    view.onTaskRefresh();
                }
                break;
            }
            default: {
                DetectorListener listener = ((MediaDetector.MediaJs) target).detector.listener;
                // Without a listener nothing is logged or called.
                if (listener != null) {
                    MediaDetector.logger.debug("loginSuccess");
                    listener.onLoginSuccess();
                }
            }
        }
    }
}
