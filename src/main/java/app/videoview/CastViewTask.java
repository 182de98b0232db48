package app.videoview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import app.module.Logger;

/**
 * The action selects how target is used. Action 0 treats target as a ThVideoViewFragment and
 * re-requests window insets for its views. Any other action treats target as a String and logs it
 * at debug level. A mismatched target type throws ClassCastException.
 */
public final class CastViewTask implements Runnable {
    public final int action;
    public final Object target;

    public CastViewTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ThVideoViewFragment fragment = (ThVideoViewFragment) target;
                View rootView = fragment.rootView;
                ViewCompat.requestApplyInsets(rootView);
                View fullscreenView = fragment.fullscreenView;
                if (fullscreenView != null) {
                    ViewCompat.requestApplyInsets(fullscreenView);
                }
                FrameLayout backgroundPlaybackContainer = fragment.backgroundPlaybackContainer;
                if (backgroundPlaybackContainer != null) {
                    // The background playback container gets insets only while its UI is visible.
                    if (fragment.backgroundPlaybackUiVisible) {
                        ViewCompat.requestApplyInsets(backgroundPlaybackContainer);
                    }
                }
                break;
            default:
                String message = (String) target;
                Logger logger = CastWebVideoPresenter.LOGGER;
                logger.debug(message);
                break;
        }
    }
}
