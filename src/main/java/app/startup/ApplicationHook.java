package app.startup;

import com.drasavik.application.MainApplication;

/**
 * Every stage defaults to a no-op, so implementers override only the stages they need. onInit
 * follows the remote config's first delivery, onAttach each refresh of it.
 */
public interface ApplicationHook {

    default void onInit() {
        // default noop
    }

    default void onAttach(MainApplication application) {
        // default noop
    }

    default void onStart(MainApplication application) {
        // default noop
    }

    default void onFreshInstall(MainApplication application) {
        // default noop
    }

    default void onUpgrade(MainApplication application) {
        // default noop
    }

    default void onPostCreate(MainApplication application) {
        // default noop
    }
}
