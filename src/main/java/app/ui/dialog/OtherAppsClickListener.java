/*
 * Click listener whose action depends on the type given at construction. Type 0 posts an empty
 * result under request_key_other_apps to the AppNavigationDialog's parent fragment manager, then
 * dismisses the dialog with state loss allowed. Any other type logs a click_float_window event for
 * the VideoActionBarView and, if the bar has a callback, calls saveAbLoopPoints on it as a
 * PlayerActions.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import app.module.Logger;
import app.video.PlayerActions;
import app.player.model.PlayerControlsListener;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class OtherAppsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public OtherAppsClickListener(Object target, int type) {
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
                // The dialog only reports the tap; what follows is up to whatever listener is
                // registered for that key.
                appNavigationDialog.getParentFragmentManager().setFragmentResult("request_key_other_apps", new Bundle());
                appNavigationDialog.dismissAllowingStateLoss();
                return;
            default:
                VideoActionBarView videoActionBarView = (VideoActionBarView) obj;
                Logger logger = VideoActionBarView.LOG;
                videoActionBarView.getClass();
                // The event is logged before the callback check, so it is recorded even when no
                // callback is set.
                Analytics.getInstance().logEvent("click_float_window", null);
                PlayerControlsListener callback = videoActionBarView.callback;
                // A callback that is not a PlayerActions makes the cast throw ClassCastException.
                if (callback != null) {
                    ((PlayerActions) callback).saveAbLoopPoints();
                    return;
                }
                return;
        }
    }
}
