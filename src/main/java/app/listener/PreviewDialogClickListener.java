/*
 * Dispatches one click by kind. Kind 0 toggles selection of the current preview image. Kind 2
 * shows the enable-lock dialog and retires the set-PIN tip. Kind 3 accepts a
 * notification-permission dialog. Every other kind, 1 included, cancels cast-device detection.
 */
package app.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.browser.BrowserHomeFragment;
import app.controller.AppSettings;
import app.ui.dialog.NotificationPermissionDialogFragment;
import app.videoview.CastDeviceDetectFragment;
import com.drasavik.main.ui.activity.PreviewImageActivity;

/**
 * kind selects the target type: 0 PreviewImageActivity, 2 BrowserHomeFragment, 3
 * NotificationPermissionDialogFragment, any other value CastDeviceDetectFragment.
 */
public final class PreviewDialogClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public PreviewDialogClickListener(Object obj, int value) {
        this.kind = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int ordinal = this.kind;
        Object obj = this.target;
        // z11 starts true and is cleared if the item is already selected, so setSelected toggles.
        // A selected image at position 4 becomes unselected; an unselected one becomes selected.
        boolean z11 = true;
        switch (ordinal) {
            case 0:
                PreviewImageActivity previewImageActivity = (PreviewImageActivity) obj;
                PreviewImageActivity.PreviewSource previewSource = previewImageActivity.itemSource;
                int i11 = previewImageActivity.currentPosition;
                if (previewSource.isSelected(i11)) {
                    z11 = false;
                }
                previewSource.setSelected(i11, z11);
                previewImageActivity.updateView();
                // The flag records that the selection changed during this preview. It is set after
                // the view refresh.
                previewImageActivity.updated = true;
                return;
            case 2:
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) obj;
                // Shows the dialog, hides the set-PIN view, then writes
                // need_to_show_set_pin_tips=false to preferences.
                new BrowserHomeFragment.EnableLockDialogFragment().show(browserHomeFragment.getChildFragmentManager(), "EnableLockInSettingDialogFragment");
                browserHomeFragment.setPinView.setVisibility(View.GONE);
                Context context = browserHomeFragment.getContext();
                AppSettings.prefs.setBoolean(context, "need_to_show_set_pin_tips", false);
                return;
            case 3:
                NotificationPermissionDialogFragment notificationPermissionDialogFragment = (NotificationPermissionDialogFragment) obj;
                // turnOn is set before dismiss(), so it is already true by the time dismissal
                // runs.
                notificationPermissionDialogFragment.turnOn = true;
                notificationPermissionDialogFragment.dismiss();
                return;
            default:
                CastDeviceDetectFragment castDeviceDetectFragment = (CastDeviceDetectFragment) obj;
                // An empty result is posted under detect_cast_cancelled before the fragment
                // dismisses itself.
                castDeviceDetectFragment.getParentFragmentManager().setFragmentResult("detect_cast_cancelled", new Bundle());
                castDeviceDetectFragment.dismiss();
                return;
        }
    }
}
