package adapter;

import app.ui.dialog2.SubtitleSyncDialog;
import app.video.ControllerHolder;
import app.video.PlayManagerCallbackImpl;

import subtitle2.SubtitleController;

/**
 * The player screen behind the subtitle sync dialog: its owner is the screen's controller holder,
 * and it hands the dialog the subtitle controller of the playing video.
 */
public final class SubtitleSyncAdapter implements SubtitleSyncDialog.SubtitleControllerProvider {
    public final Object owner;

    public SubtitleSyncAdapter(ControllerHolder owner) {
        this.owner = owner;
    }

    @Override
    public SubtitleController getSubtitleController() {
        PlayManagerCallbackImpl callbacks = ((ControllerHolder) owner).controller.callbacks;
        return callbacks != null ? callbacks.manager.subtitleController : null;
    }
}
