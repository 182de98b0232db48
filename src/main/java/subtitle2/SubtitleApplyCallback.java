/*
 * Handles the result of loading a subtitle file for a SubtitleController. On success it styles the
 * renderer's view, shows the subtitle view and enables the renderer, and starts updating if a
 * player is bound; it then notifies the SDK listener and every page UI callback with the path. On
 * failure it logs, posts a SubtitleLoadFailureTask and notifies the UI callbacks of the failure.
 */
package subtitle2;

import android.view.View;

import app.module.AppContext;
import app.player.PlayerHolder;
import app.player.PlayerListener;
import app.player.VideoPlayerController;
import app.tasks.SdkCallbackRunnable;
import com.welvelix.thvideoplayer.model.SubtitleStyle;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SubtitleApplyCallback implements SubtitleRenderer.LoadCallback {

    public final SubtitleController controller;
    public final SubtitleStyle style;
    public final SubtitleController.SubtitleListener listener;

    public SubtitleApplyCallback(SubtitleController controller, SubtitleStyle subtitleStyle, SubtitleController.SubtitleListener subtitleListener) {
        this.controller = controller;
        this.style = subtitleStyle;
        this.listener = subtitleListener;
    }

    @Override
    public final void onLoaded(final String path, boolean success) {
        if (success) {
            controller.renderer.view.setStyle(style);
            if (controller.subtitleView != null) {
                SubtitleTextView view = controller.subtitleView;

                // An initial position is computed only while no top margin has been saved, that is
                // while savedTopMargin is negative. A saved margin of zero or more is kept.
                if (view.savedTopMargin < 0 && view.savedTopMargin < 0) {
                    view.ensureInitialPosition();
                }
                controller.subtitleView.setVisibility(View.VISIBLE);
            }
            SubtitleRenderer renderer = controller.renderer;
            // enabled is set whether or not a player is bound. Without a player, the only other
            // effect is the warning below.
            renderer.enabled = true;

            if (renderer.player != null) {
                controller.renderer.startUpdating();
                controller.LOG.info("Applied subtitle (user selected): " + path + ", VideoPlayer bound, started updating");
            } else {
                controller.LOG.warn("Applied subtitle (user selected): " + path + ", but VideoPlayer not bound yet, subtitle will start when player is bound", null);
            }
            if (listener != null) {
                // The SDK listener is posted rather than called, so it runs later from the
                // AppContext queue. The page callbacks below are called directly.
                AppContext.post(new SdkCallbackRunnable(3, listener, path));
            }
            PlayerHolder holder = controller.pageHolder;
            if (holder != null) {
                // uiCallbacks is a CopyOnWriteArrayList, so the loop works on a snapshot and
                // callbacks added or removed meanwhile do not disturb it. Each call has its own
                // try, so one throwing callback does not stop the rest.
                CopyOnWriteArrayList<PlayerListener> list = holder.player.uiCallbacks;
                if (!list.isEmpty()) {
                    for (PlayerListener pageCallback : list) {
                        if (pageCallback != null) {
                            try {
                                pageCallback.onSourceChanged(path, true);
                            } catch (Exception e) {
                                VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        controller.LOG.error("Failed to load subtitle file: " + path, null);
        if (listener != null) {
            AppContext.post(new SubtitleLoadFailureTask(listener, path));
        }
        PlayerHolder holder = controller.pageHolder;
        if (holder != null) {
            CopyOnWriteArrayList<PlayerListener> list = holder.player.uiCallbacks;
            if (!list.isEmpty()) {
                for (PlayerListener pageCallback : list) {
                    if (pageCallback != null) {
                        try {
                            // Failure passes a null path and false, where success passes the path
                            // and true.
                            pageCallback.onSourceChanged(null, false);
                        } catch (Exception e) {
                            VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
        }
    }

}
