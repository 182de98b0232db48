/*
 * Click listener whose behaviour depends on kind. Kind 0 cycles the repeat mode of the background
 * playback UI's controller and refreshes that UI, and it does nothing without a controller. Any
 * other kind removes a CastListFragment through its parent fragment manager.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.videoview.CastListFragment;

import app.player.VideoPlayerController;

import app.model.RepeatMode;

public final class RepeatClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a BackgroundPlaybackUi for 0 and a CastListFragment otherwise. A
     * mismatch makes the cast in onClick fail.
     */
    public RepeatClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                BackgroundPlaybackUi holder = (BackgroundPlaybackUi) target;
                VideoPlayerController controller = holder.getController();
                if (controller != null) {
                    // Any mode other than RepeatList or RepeatSingle, RANDOM included, falls back
                    // to RepeatList.
                    RepeatMode current = controller.repeatMode;

                    // Cycles list -> single -> random -> list
                    RepeatMode next =
                            current == RepeatMode.RepeatList
                                    ? RepeatMode.RepeatSingle
                                    : current == RepeatMode.RepeatSingle
                                    ? RepeatMode.RANDOM
                                    : RepeatMode.RepeatList;

                    controller.setRepeatMode(next);
                    // The UI is refreshed after the mode is set, so it shows the new value.
                    holder.refreshState();
                }
                break;
            default:
                CastListFragment fragment = (CastListFragment) target;
                int i = CastListFragment.DEFAULT_MODE;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                fragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.remove(fragment);
                // commit schedules the removal on the fragment manager rather than running it
                // immediately.
                backStackRecord.commit();
                break;
        }
    }
}
