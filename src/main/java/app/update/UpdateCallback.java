/*
 * Refreshes the update settings whenever remote config reports new values, by calling
 * fetchLatestVersion on the controller it was built with.
 */
package app.update;

import app.config.RemoteConfig;

public final class UpdateCallback extends RemoteConfig.Listener {
    public final UpdateController controller;

    public UpdateCallback(UpdateController updateController) {
        this.controller = updateController;
    }

    @Override // app.config.RemoteConfig.Listener
    public final void onConfigUpdated() {
        UpdateController updateController = this.controller;
        updateController.fetchLatestVersion();
    }
}
