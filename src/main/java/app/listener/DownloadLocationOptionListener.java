/*
 * When the row's action fires, opens the location dialog seeded with the activity's current
 * location. The user's pick comes back to the activity through a DownloadLocationListener.
 */
package app.listener;

import android.os.Bundle;

import app.ui.dialog.DownloadLocationDialogFragment;
import app.ui2.SettingItemBinder;

import com.drasavik.main.ui.activity.SettingActivity;

/** The download location row: offers internal storage, SD card and USB with the current one checked. */
public final class DownloadLocationOptionListener implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public DownloadLocationOptionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        DownloadLocationDialogFragment dialog = new DownloadLocationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("download_location", activity.downloadLocation);
        dialog.setArguments(args);
        // The listener is set on the fragment before it is shown, so it is already in place when
        // the user picks a location.
        dialog.listener = new DownloadLocationListener(activity);
        activity.showFragmentDialog(dialog, "ChooseDownloadLocationDialogFragment");
    }
}
