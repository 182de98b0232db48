/*
 * Keeps the controller's list of discovered cast devices free of duplicates as players are found
 * and lost. Each change posts a ClickHandler built from the holder's CastDeviceDetectManager onto
 * the app thread. Devices are matched with isSameDevice, not equality.
 */
package cast.control;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dispatch2.DeviceHolder;

import app.module.AppContext;

import cast.CastPlayer;

import vs.CastDeviceDetectManager;

import social.media.downloader.video.picture.saver.R;

import ui.ClickHandler;

public final class DeviceListManager {
    public final CastController controller;
    public final DeviceHolder holder;
    public final Context context;

    public DeviceListManager(CastController controller, DeviceHolder holder, Context context) {
        this.controller = controller;
        this.holder = holder;
        this.context = context;
    }

    /**
     * A linear scan with isSameDevice; a player matching an existing entry is ignored, with no
     * refresh and no log.
     */
    public final void addDevice(@NonNull CastPlayer player) {
        boolean exists = false;
        for (Object p : controller.devices) {
            if (((CastPlayer) p).isSameDevice(player)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            controller.devices.add(player);
            CastDeviceDetectManager manager = (CastDeviceDetectManager) holder.detectManager;
            AppContext.post(new ClickHandler(manager, 1));
            int typeRes;
            // The type is used only to pick a label for the log: 1 is DLNA, 2 Google Cast and 3
            // AirPlay. Any other value throws here, after the device has already been added and
            // the refresh posted.
            switch (player.getType()) {
                case 1:
                    typeRes = R.string.dlna;
                    break;
                case 2:
                    typeRes = R.string.google_cast;
                    break;
                case 3:
                    typeRes = R.string.airplay;
                    break;
                default:
                    throw null;
            }

            CastController.log.info("Detect cast device: " + player.getName() + ", type: " + context.getString(typeRes));
        }
    }

    /**
     * Only the first matching entry is removed; when nothing matches, the list is left alone and
     * no refresh is posted.
     */
    public final void removeDevice(@NonNull CastPlayer player) {
        int deviceIndex = -1;
        int i = 0;
        for (int size = controller.devices.size(); i < size; ++i) {
            if (((CastPlayer) controller.devices.get(i)).isSameDevice(player)) {
                deviceIndex = i;
                break;
            }
        }

        if (deviceIndex >= 0) {
            CastController.log.info("Remove DLNA device: " + ((CastPlayer) controller.devices.get(deviceIndex)).getName());
            controller.devices.remove(deviceIndex);
            CastDeviceDetectManager manager = (CastDeviceDetectManager) holder.detectManager;
            AppContext.post(new ClickHandler(manager, 1));
        }
    }
}
