/*
 * Applies a download location chosen in DownloadLocationDialogFragment to the settings screen: a
 * changed value is saved, passed to the presenter, and then the list is redrawn.
 */
package app.listener;

import android.view.KeyEvent;

import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;
import app.ui.dialog.DownloadLocationDialogFragment;

public final class DownloadLocationListener implements DownloadLocationDialogFragment.LocationListener {
    public final KeyEvent.Callback target;

    public DownloadLocationListener(KeyEvent.Callback obj) {
        this.target = obj;
    }

    @Override // app.ui.dialog.DownloadLocationDialogFragment.LocationListener
    public void onLocationChosen(int i, boolean z) {
        // The target must be a SettingActivity; any other KeyEvent.Callback throws
        // ClassCastException here.
        SettingActivity activity2 = (SettingActivity) this.target;
        int i2 = activity2.downloadLocation;
        // Picking the location that is already set writes nothing and skips the reload.
        if (i != i2) {
            AppSettings.prefs.setInt(activity2, i, "download_location");
            // The presenter receives i2, the value from before the change; downloadLocation takes
            // the new value only after this call.
            activity2.presenterDelegate.getPresenter().setPlaybackMode(i2);
            activity2.downloadLocation = i;
            activity2.reloadSettingItems();
        }

    }
}
