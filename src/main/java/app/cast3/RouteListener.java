package app.cast3;

import androidx.annotation.NonNull;

import app.module.Logger;

import router.RouterManager;

/**
 * 监听device变化，如：增加device、删除device、更新device state
 */
public final class RouteListener extends RouterManager.Callback {

    public final DeviceAddedHandler detector;

    public RouteListener(DeviceAddedHandler detector) {
        this.detector = detector;
    }

    @Override
    public void onRouteAdded(@NonNull RouterManager router, @NonNull RouterManager.RouteItem route) {
        GoogleCastController.LOG.debug("==============> GoogleCastController > onRouteAdded > ");
    }

    @Override
    public void onRouteChanged(@NonNull RouterManager router, @NonNull RouterManager.RouteItem route) {
        // This runs on every change, so the same route can be passed to addDevice repeatedly.
        detector.addDevice(route);

        final Logger logger1 = GoogleCastController.LOG;
        logger1.debug("==============> GoogleCastController > onRouteChanged > add device in onRouteChanged: " + route);
        logger1.debug("==============> GoogleCastController > onRouteChanged > state: " + route.state);
    }

    @Override
    public void onRouteRemoved(@NonNull RouterManager router, @NonNull RouterManager.RouteItem route) {
        // Removal only logs; nothing is taken off the device list here.
        GoogleCastController.LOG.debug("==============> GoogleCastController > onRouteRemoved > onCastFailed");
    }
}
