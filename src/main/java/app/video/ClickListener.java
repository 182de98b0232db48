/*
 * Click handler shared by two screens, with the branch chosen by kind. One looks up the media item
 * at the current index of a background-playback controller. The other opens a lock-tips dialog
 * from the browser home screen.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.browser.BrowserHomeFragment;
import app.cast.CastingAdapter;
import app.module.Logger;
import app.player.VideoPlayerController;
import vs.ThVideoPlayerUtils;

/**
 * The kind fixes the target type: 0 a BackgroundPlaybackUi, and any other value a BrowserHomeFragment.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                BackgroundPlaybackUi controllerHolder = (BackgroundPlaybackUi) target;
                VideoPlayerController videoPlayerController = controllerHolder.getController();
                // Either a missing controller or a missing adapter ends the click with no effect.
                if (videoPlayerController == null) {
                    return;
                }
                CastingAdapter castingAdapter = videoPlayerController.adapter;
                if (castingAdapter == null) {
                    return;
                }
                // The item is read from the casting adapter at the controller's currentIndex.
                ThVideoPlayerUtils.readMediaItem(castingAdapter, videoPlayerController.currentIndex);
                Fragment fragment = controllerHolder.fragment;
                if (fragment != null) {
                    fragment.getContext();
                    return;
                } else {
                    controllerHolder.container.getContext();
                    return;
                }
            default:
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) target;
                Logger logger = BrowserHomeFragment.LOG;
                // The dialog is shown on the child fragment manager under a fixed tag, which ties
                // it to this fragment's lifecycle.
                new BrowserHomeFragment.LockTipsDialogFragment().show(browserHomeFragment.getChildFragmentManager(),
                        "EnableLockTipsDialogFragment");
                return;
        }
    }
}
