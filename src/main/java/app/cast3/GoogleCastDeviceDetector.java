/*
 * Starts Cast device discovery when a casting session begins. It lazily creates one
 * GoogleCastController from the application context and reports every already-known route that
 * matches the controller's selector. It then registers a RouteListener, so later route changes
 * flow through the same DeviceAddedHandler. A listener left from an earlier call is removed first,
 * so repeated calls keep only one active listener.
 */
package app.cast3;

import android.content.Context;

import app.module.Logger;

import cast.CastCallback;
import cast.control.DeviceListManager;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.List;

public final class GoogleCastDeviceDetector implements CastCallback {

    public static final Logger LOG = new Logger("GoogleCastDeviceDetector");

    public GoogleCastController controller;

    @Override
    public void onSessionStarted(Context context, DeviceListManager callback) {
        // The controller is created once and kept across calls, so it gets the application context
        // rather than the caller's context.
        context = context.getApplicationContext();
        if (controller == null) controller = new GoogleCastController(context);
        final GoogleCastController controller = this.controller;
        final DeviceAddedHandler handler = new DeviceAddedHandler(this, callback);
        final MediaRouteSelector selector = controller.selector;
        final Context controllerContext = controller.context;

        // drop the previously registered listener before registering a new one
        if (controller.routeListener != null) {
            MediaRouter.getInstance(controllerContext).removeCallback(controller.routeListener);
        }

        // Known routes are reported before the callback is added, because the listener only acts
        // on later route changes.
        final List<MediaRouter.RouteInfo> routes = MediaRouter.getInstance(controllerContext).getRoutes();
        final int size = routes.size();
        for (int i = 0; i < size; i++) {
            final MediaRouter.RouteInfo route = routes.get(i);
            if (route.matchesSelector(selector)) {
                handler.addDevice(route);
                GoogleCastController.LOG.debug("==============> GoogleCastController > detect > add device in loop: " + route);
            }
        }

        controller.routeListener = new RouteListener(handler);
        MediaRouter.getInstance(controllerContext).addCallback(selector, controller.routeListener, 4);
    }

    @Override
    public void onSessionEnded() {
    }
}
