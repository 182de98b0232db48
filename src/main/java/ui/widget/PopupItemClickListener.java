/*
 * Reacts to a popup item press: an item of type 1 stops and exits the cast activity held by the
 * helper's target, and every press then dismisses the helper's popup.
 */
package ui.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.module.Logger;

import app.cast2.ActivityHolder;

public final class PopupItemClickListener implements View.OnClickListener {

    public final PopupHelper.PopupItem item;
    public final PopupHelper helper;

    public PopupItemClickListener(PopupHelper helper, PopupHelper.PopupItem item) {
        this.helper = helper;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        final PopupHelper helper = this.helper;
        ActivityHolder activityHolder = helper.target;

        // With no target set, the item type is ignored and the popup is still dismissed.
        if (activityHolder != null) {
            if (item.type == 1) {
                CastWebVideoActivity activity = activityHolder.activity;
                Logger logger = CastWebVideoActivity.logger;
                activity.stopAndExit();
            }
        }

        PopupWindow popupWindow = helper.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the field makes a later press skip dismissing the same window again.
            helper.popupWindow = null;
        }
    }
}
