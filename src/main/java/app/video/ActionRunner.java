/*
 * Runs one of two deferred UI actions, chosen by kind. Kind 0 treats target as a playlist callback
 * and, if its background manager has a player, ensures background play before playing the entry at
 * value. Any other kind scrolls the album dialog's list to value unless the dialog is detached.
 */
package app.video;

import app.ui.dialog.AlbumSelectDialog;

public final class ActionRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public ActionRunner(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BackgroundAudioPlayManager manager = ((PlayerPlaylistCallback) this.target).holder.backgroundPlayManager;
                if (manager.player != null) {
                    manager.ensureBackgroundPlay();
                    manager.player.playIndex(this.value);
                }

                return;
            }
            default: {
                AlbumSelectDialog dialog = (AlbumSelectDialog) this.target;
                if (!dialog.isDetached()) {
                    dialog.albumList.smoothScrollToPosition(this.value);
                }

                return;
            }
        }
    }
}
