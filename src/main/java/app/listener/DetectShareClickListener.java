/*
 * Dispatches one click by kind. Kind 0 leaves the share-detection screen for MainActivity. Kind 1
 * posts an empty "request_key_twitter" result from an AppNavigationDialog and closes it. Any other
 * kind forwards the click to a video action bar's callback. The target is cast per kind at click
 * time.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.module.Logger;
import app.player.model.PlayerControlsListener;
import app.ui.dialog.AppNavigationDialog;
import app.video.PlayerActions;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.MainActivity;

public final class DetectShareClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public DetectShareClickListener(Object obj, int value) {
        this.kind = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int ordinal = this.kind;
        Object obj = this.target;
        switch (ordinal) {
            case 0:
                DetectByShareActivity detectByShareActivity = (DetectByShareActivity) obj;
                Logger logger = DetectByShareActivity.LOG;
                // MainActivity is started with from=from_share_file_success. finish() afterwards
                // means pressing back does not return to this screen.
                Intent intent = new Intent(detectByShareActivity, MainActivity.class);
                intent.putExtra("from", "from_share_file_success");
                detectByShareActivity.startActivity(intent);
                detectByShareActivity.finish();
                return;
            case 1:
                AppNavigationDialog appNavigationDialog = (AppNavigationDialog) obj;
                int dialogType = AppNavigationDialog.TYPE_UNKNOWN;
                // The bundle is empty; the request key alone carries the click.
                // dismissAllowingStateLoss still closes the dialog after state has been saved.
                appNavigationDialog.getParentFragmentManager().setFragmentResult("request_key_twitter", new Bundle());
                appNavigationDialog.dismissAllowingStateLoss();
                return;
            default:
                // Every kind other than 0 and 1 lands here. A null callback makes the click do
                // nothing. A non-null callback must be a PlayerActions, or the cast throws.
                PlayerControlsListener awVideoController = ((VideoActionBarView) obj).callback;
                if (awVideoController != null) {
                    ((PlayerActions) awVideoController).performAction();
                    return;
                }
                return;
        }
    }
}
