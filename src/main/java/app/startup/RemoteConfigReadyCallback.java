/*
 * Relays remote-config events to the application's hook list. onReady runs every hook's onInit,
 * while refreshListener is a separate listener object whose onConfigUpdated runs every hook's
 * onAttach with the application.
 */
package app.startup;

import com.drasavik.application.MainApplication;

import app.config.RemoteConfig;

/**
 * Tells the application's hooks about the remote config: onInit once it is ready, onAttach on
 * each refresh.
 */
public final class RemoteConfigReadyCallback implements RemoteConfig.ConfigListener {
    public final MainApplication application;
    public final RemoteConfig.Listener refreshListener = new RemoteConfig.Listener() {
        @Override
        public void onConfigUpdated() {
            // A null hook list means no hook is told; the event is simply dropped.
            if (application.mDelegateList != null) {
                for (ApplicationHook hook : application.mDelegateList) {
                    hook.onAttach(application);
                }
            }
        }
    };

    public RemoteConfigReadyCallback(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onReady() {
        if (application.mDelegateList != null) {
            for (ApplicationHook hook : application.mDelegateList) {
                hook.onInit();
            }
        }
    }
}
