package app.startup;

import com.drasavik.application.MainApplication;

/**
 * Every stage defaults to a no-op, so implementers override only the stages they need.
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
}
