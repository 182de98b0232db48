package app.ui.dialog;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.browser.DownloadFromAppFragment;
import app.player.model.PlayerControlsListener;
import app.util.VideoActionHelper;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayerActions;

/**
 * type 0 expects an AppNavigationDialog target, any other value a VideoActionBarView.
 */
public final class ErrorActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ErrorActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // Same flow as ActionClickListener2 type 0, but opens the app with 1 instead of 8.
            case 0: {
                AppNavigationDialog dialog = (AppNavigationDialog) target;
                if (dialog.getParentFragment() instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) dialog.getParentFragment()).openApp(1);
                }
                dialog.dismissAllowingStateLoss();
                return;
            }
            // Does nothing when no action-bar listener is attached.
            default: {
                PlayerControlsListener listener = ((VideoActionBarView) target).callback;
                if (listener != null) {
                    // controller and its videoInfo must be non-null here, since both are
                    // dereferenced unchecked.
                    FullScreenVideoWidgetController controller = ((PlayerActions) listener).controller;
                    VideoActionHelper.handle(controller.videoInfo.getSource(), controller.videoInfo.getName());
                    // handle() never returns normally
                    throw null;
                }
                return;
            }
        }
    }
}
