/*
 * Reacts to media router events for the routes chosen by the detector. A changed route is handed
 * to DeviceAddedHandler, which may add it to the device list. Added and removed routes are only
 * logged.
 */
package app.cast3;

import androidx.annotation.NonNull;

import app.module.Logger;

import androidx.mediarouter.media.MediaRouter;

/**
 * 监听device变化，如：增加device、删除device、更新device state
 */
public final class RouteListener extends MediaRouter.Callback {

    public final DeviceAddedHandler detector;

    public RouteListener(DeviceAddedHandler detector) {
        this.detector = detector;
    }

    @Override
    public void onRouteAdded(@NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route) {
        GoogleCastController.LOG.debug("==============> GoogleCastController > onRouteAdded > ");
    }

    @Override
    public void onRouteChanged(@NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route) {
        // The handler does no duplicate check, so every change event for a route passes it on
        // again.
        detector.addDevice(route);

        final Logger logger1 = GoogleCastController.LOG;
        logger1.debug("==============> GoogleCastController > onRouteChanged > add device in onRouteChanged: " + route);
        logger1.debug("==============> GoogleCastController > onRouteChanged > state: " + route.getConnectionState());
    }

    @Override
    public void onRouteRemoved(@NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route) {
        GoogleCastController.LOG.debug("==============> GoogleCastController > onRouteRemoved > onCastFailed");
    }
}
