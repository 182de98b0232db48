package app.callbacks;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import media.player.VolumeView;

/** Posted when a picture slideshow has shown its last picture: the screen says it ended. */
public final class ActionTask implements Runnable {
    public final CastImagePresenter.SlideshowCallback callback;
    public final int kind;

    public ActionTask(CastImagePresenter.SlideshowCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        VolumeView view = (VolumeView) callback.presenter.view;
        if (view != null) {
            view.showControls();
        }
    }
}
