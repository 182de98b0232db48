package app.callbacks;

import app.castweb.WebCastListener;

import media.player.ProgressView;

/**
 * The holder is the web cast page's listener; its presenter's view learns that the media ended.
 */
public final class FinishTask implements Runnable {
    public final int kind;
    public final Object holder;

    public FinishTask(Object holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ProgressView view = (ProgressView) ((WebCastListener) holder).presenter.view;
                // The presenter may have no view attached, and then nothing is shown.
                if (view != null) {
                    view.onMediaEnded();
                }
                return;
        }
    }
}
