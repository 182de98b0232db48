package app.floating;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.player.VideoPlayerController;

import analytics.Analytics;

/**
 * Generic click handler.
 * Uses an 'action' type to determine the behavior.
 */
public final class FloatingMuteClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FloatingMuteClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The action selects the target type; a mismatched target throws ClassCastException. Any
        // 0 is the floating window's unmute button, 1 the how-to-download tips button.
        switch (action) {
            case 0: {
                ABLoopController controller = (ABLoopController) target;
                FloatingVideoPlayManagerImpl.Ref ref = controller.ref;
                FloatingVideoPlayManagerImpl player = ref.getOuter();

                // Restore volume
                VideoPlayerController pc = player.player;
                // With no player only the buttons change; the volume is left as it is.
                if (pc != null) {
                    pc.restoreVolume();
                }

                // Hide controls
                player.setControlsVisible(false);

                // Toggle mute button visibility to unmute
                controller.muteButton.setVisibility(View.VISIBLE);
                controller.unmuteButton.setVisibility(View.GONE);

                // Track analytics
                com.bykv.vk.openvk.preload.geckox.c.j_2.c(
                        "result",
                        "unmute",
                        Analytics.getInstance(),
                        "click_mute_button_in_float"
                );
                break;
            }
            case 1: {
                app.browser.DownloadFromAppFragment fragment =
                        (app.browser.DownloadFromAppFragment) target;
                app.module.Logger logger =
                        app.browser.DownloadFromAppFragment.log;
                Context ctx = fragment.getContext();
                // The flag is persisted under this key so the tip is not shown again.
                app.controller.AppSettings.prefs.setBoolean(ctx, "has_shown_how_to_download_tips", true);
                fragment.howToDownloadTipsLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
