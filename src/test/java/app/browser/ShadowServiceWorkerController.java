/*
 * A Robolectric shadow that answers ServiceWorkerController.getInstance with a single fixed
 * controller, so code under test can set a service worker client and settings in a JVM test. The
 * settings object keeps each value passed to a setter and returns it from the matching getter. The
 * controller hands out that object and stores any client it is given in a public static field that
 * tests can read. A test enables it with @Config(shadows = ...).
 */
package app.browser;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The service worker controller that Robolectric's WebView lacks: it keeps the client and settings. */
@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {
    /**
     * Static, so it holds the last client set in this JVM until another call overwrites it.
     */
    public static ServiceWorkerClient client;
    /**
     * The stored values start at Java defaults, a cache mode of 0 and all three flags false, until
     * a setter runs.
     */
    private static final ServiceWorkerWebSettings SETTINGS = new ServiceWorkerWebSettings() {
        private int cacheMode;
        private boolean contentAccess;
        private boolean fileAccess;
        private boolean blockNetworkLoads;

        @Override public void setCacheMode(int mode) { cacheMode = mode; }
        @Override public int getCacheMode() { return cacheMode; }
        @Override public void setAllowContentAccess(boolean allow) { contentAccess = allow; }
        @Override public boolean getAllowContentAccess() { return contentAccess; }
        @Override public void setAllowFileAccess(boolean allow) { fileAccess = allow; }
        @Override public boolean getAllowFileAccess() { return fileAccess; }
        @Override public void setBlockNetworkLoads(boolean flag) { blockNetworkLoads = flag; }
        @Override public boolean getBlockNetworkLoads() { return blockNetworkLoads; }
    };
    /**
     * Only these two methods are overridden; the controller is built once and shared by every
     * caller.
     */
    private static final ServiceWorkerController CONTROLLER = new ServiceWorkerController() {
        @Override public ServiceWorkerWebSettings getServiceWorkerWebSettings() { return SETTINGS; }
        @Override public void setServiceWorkerClient(ServiceWorkerClient serviceWorkerClient) { client = serviceWorkerClient; }
    };

    /**
     * Replaces the framework's static method, and every call returns the same CONTROLLER, so
     * settings written by one caller are seen by the next.
     */
    @Implementation
    protected static ServiceWorkerController getInstance() {
        return CONTROLLER;
    }
}
