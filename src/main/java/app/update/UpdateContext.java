/*
 * Holds the controller and activity that UpdateInfoSuccessListener needs to open the app's store
 * page when a Play update cannot start.
 */
package app.update;

import com.welvelix.common.activity.ThinkActivity;

public final class UpdateContext {
    public final UpdateController controller;
    public final ThinkActivity activity;

    public UpdateContext(UpdateController updateController, ThinkActivity thinkActivity) {
        this.controller = updateController;
        this.activity = thinkActivity;
    }
}
