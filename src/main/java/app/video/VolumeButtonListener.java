/*
 * Click listener with three behaviours chosen by kind, with target cast to match. Kind 0 toggles
 * mute for the background playback UI based on the music stream volume, then highlights the mute
 * button to match. Kind 1 asks the parent of a BrowserHomeFragment to open the URL editing page.
 * Any other kind reports cancellation to a rename dialog callback.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.browser.BrowserHomeFragment;

import app.module.Logger;

import app.player.VideoPlayerController;

import app.ui.dialog.RenameFileDialogFragment;

import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

public final class VolumeButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must fit kind: a BackgroundPlaybackUi for 0, a BrowserHomeFragment for 1 and a rename
     * callback otherwise.
     */
    public VolumeButtonListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                BackgroundPlaybackUi owner = (BackgroundPlaybackUi) target;
                View v = owner.rootView;
                VideoPlayerController controller = owner.getController();
                if (controller != null) {
                    // The music stream volume decides the direction. At 0 the volume is restored;
                    // at any other level, or with no AudioManager, the volume is muted.
                    AudioManager audioManager =
                            (AudioManager) v.getContext().getSystemService(
                                    "audio"
                            );
                    if (audioManager != null && audioManager.getStreamVolume(
                            AudioManager.STREAM_MUSIC
                    ) == 0) {
                        controller.restoreVolume();
                    } else {
                        controller.muteVolume();
                    }
                    // Without a mute button, only the volume changes.
                    if (owner.muteButton != null) {
                        // The volume is read again after the change, so the highlight reflects the
                        // resulting state rather than the one before the click.
                        AudioManager am =
                                (AudioManager) v.getContext().getSystemService(
                                        "audio"
                                );
                        RippleButtonView volumeButton = owner.muteButton;
                        boolean muted =
                                am != null
                                        && am.getStreamVolume(
                                        AudioManager.STREAM_MUSIC
                                ) == 0;
                        volumeButton.setHighlighted(muted);
                    }
                }
                break;
            case 1:
                BrowserHomeFragment fragment = (BrowserHomeFragment) target;
                Logger logger = BrowserHomeFragment.LOG;
                Fragment parent = fragment.getParentFragment();
                // The address bar opens only when the parent fragment is a BrowserHost. Otherwise
                // the click is ignored.
                if (parent instanceof BrowserHomeFragment.BrowserHost) {
                    ((BrowserHomeFragment.BrowserHost) parent).openEditionUrlPage();
                }
                break;
            default:
                // A null callback makes the click do nothing.
                RenameFileDialogFragment.Callback callback = (RenameFileDialogFragment.Callback) target;
                if (callback != null) {
                    callback.onCancelled();
                    break;
                }
                break;
        }
    }

}
