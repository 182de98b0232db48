/*
 * Click listener with two actions chosen by type. Type 0 posts an empty result under its request
 * key to the AppNavigationDialog's parent fragment manager, then dismisses the dialog with state
 * loss allowed. Any other type handles a VideoActionBarView tap: if the bar has a callback, it
 * logs a click event, forwards a repeat-mode click to the player's callbacks, and restarts the
 * controls' delayed hide.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayManagerCallbackImpl;
import app.video.PlayerActions;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class FacebookOrPlayClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FacebookOrPlayClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.type;
        Object obj = this.target;
        switch (actionType) {
            case 0:
                AppNavigationDialog appNavigationDialog = (AppNavigationDialog) obj;
                int navigationType = AppNavigationDialog.TYPE_UNKNOWN;
                appNavigationDialog.getParentFragmentManager().setFragmentResult("request_key_facebook", new Bundle());
                appNavigationDialog.dismissAllowingStateLoss();
                return;
            default:
                VideoActionBarView videoActionBarView = (VideoActionBarView) obj;
                // Without a callback the tap does nothing at all, not even the event log.
                if (videoActionBarView.callback != null) {
                    com.bykv.vk.openvk.preload.geckox.c.j_2.c("source", "default", Analytics.getInstance(), "click_play_order");
                    // The callback must be a PlayerActions, otherwise the cast throws
                    // ClassCastException; its player supplies both the callbacks and the hide
                    // timer.
                    FullScreenVideoWidgetController fullScreenVideoWidgetController = ((PlayerActions) videoActionBarView.callback).player;
                    PlayManagerCallbackImpl playManagerCallbackImpl = fullScreenVideoWidgetController.callbacks;
                    if (playManagerCallbackImpl != null) {
                        playManagerCallbackImpl.onRepeatModeClicked();
                    }
                    // This runs even when callbacks is null, so the hide delay is restarted after
                    // every handled tap.
                    fullScreenVideoWidgetController.startHideControlsDelayed();
                    return;
                }
                return;
        }
    }
}
