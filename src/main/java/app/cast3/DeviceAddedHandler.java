/*
 * Turns a discovered media route into a CastDevice bound to the detector's controller and hands it
 * to the device list manager. On Android 11 and later, routes whose provider class name contains
 * CastMediaRouteProviderService are dropped instead. A device object is built even for a dropped
 * route.
 */
package app.cast3;

import android.os.Build;

import cast.control.DeviceListManager;

import androidx.mediarouter.media.MediaRouter;

public final class DeviceAddedHandler {

    public final GoogleCastDeviceDetector detector;
    public final DeviceListManager callback;

    public DeviceAddedHandler(GoogleCastDeviceDetector detector, DeviceListManager callback) {
        this.detector = detector;
        this.callback = callback;
    }

    public void addDevice(Object _device) {
        GoogleCastDeviceDetector.LOG.debug("==============> GoogleCastDeviceDetector > onDeviceAdded > device: " + _device);
        final MediaRouter.RouteInfo device = (MediaRouter.RouteInfo) _device;
        final CastDevice device2 = new CastDevice(detector.controller, device);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && device.getProvider().getComponentName().getClassName().contains("CastMediaRouteProviderService")
        ) {
            return;
        }

        callback.addDevice(device2);
    }
}
