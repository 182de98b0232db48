/*
 * Carries one boolean and, when run with an ActivityHandler, passes that handler and the flag to
 * ActivityHandler.L.
 */
package com.adjust.sdk;

public final class z_2
        implements IRunActivityHandler {
    public final boolean a;

    public z_2(boolean enabled) {
        this.a = enabled;
    }

    @Override
    public void run(ActivityHandler activityHandler) {
        ActivityHandler.L(activityHandler, this.a);
    }
}
