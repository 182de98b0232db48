package app.presenter;

import app.player.core.VideoSizeInfo;

/** A confirming dialog's presenter. */
public final class ConfirmDialogPresenter {
    /** Hears the user's answer, and the size of the video the dialog is about. */
    public interface Listener {
        void onConfirm();

        void onCancel();

        void onVideoSizeChanged(VideoSizeInfo sizeInfo);
    }
}
