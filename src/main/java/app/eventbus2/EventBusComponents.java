/*
 * Pairs an EventLogger with an AlbumFragment and exposes one shared INSTANCE, which is set once
 * when the class loads. When AppSettings reports that Android is available, INSTANCE is an
 * AndroidComponentsImpl built through its no-argument constructor by reflection. Otherwise, or if
 * the construction or the cast throws anything, INSTANCE is null.
 */
package app.eventbus2;

import app.logging.EventLogger;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

import app.ui.AlbumFragment;

import app.platform.AppSettings;

public abstract class EventBusComponents {

    public static final EventBusComponents INSTANCE;

    public final EventLogger logger;
    public final AlbumFragment settings;

    static {
        if (AppSettings.isAndroidAvailable()) {
            EventBusComponents res = null;

            try {
                res = (EventBusComponents) AndroidComponentsImpl.class.getConstructor().newInstance();
            } catch (Throwable ignore) {
            }

            INSTANCE = res;
        } else {
            INSTANCE = null;
        }
    }

    public EventBusComponents(EventLogger logger, AlbumFragment settings) {
        this.logger = logger;
        this.settings = settings;
    }
}
