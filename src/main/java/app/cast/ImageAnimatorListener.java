/*
 * Receives every frame of the slideshow's progress animator and forwards the current integer value
 * through progressListener's host presenter to its view. It does nothing when the listener or the
 * view is missing.
 */
package app.cast;

import android.animation.ValueAnimator;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import media.player.VolumeView;

import app.mvp.BasePresenter;

import subtitle2.SubtitleSettingsListener;

/**
 * Pushes the slideshow progress animation value to the image cast view.
 */
public final class ImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CastSession.SlideshowState owner;

    public ImageAnimatorListener(CastSession.SlideshowState state) {
        this.owner = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast to Integer holds because AnimationRunnable sets the animator up with
        // setIntValues(0, 100), so values run from 0 to 100.
        int progress = (Integer) animation.getAnimatedValue();
        SubtitleSettingsListener subtitleSettingsListener = owner.progressListener;
        if (subtitleSettingsListener != null) {
            BasePresenter castImagePresenter = (CastImagePresenter) subtitleSettingsListener.host;
            VolumeView playerView = (VolumeView) castImagePresenter.view;
            if (playerView != null) {
                // Update progress bar in UI
                playerView.setSlideshowProgress(progress);
            }
        }
    }
}
