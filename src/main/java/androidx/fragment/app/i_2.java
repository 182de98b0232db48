package androidx.fragment.app;

import com.welvelix.common.activity.ThinkActivity;

/**
 * Runs, after the activity resumed (kind 3), an action that was kept while it was paused, and takes
 * it off the activity's list so that it runs once.
 */
public final class i_2 implements Runnable {
    public final int kind;
    public final ThinkActivity activity;
    public final ThinkActivity.PendingAction action;

    public i_2(int kind, ThinkActivity activity, ThinkActivity.PendingAction action) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
            default:
                if (activity.pendingActions.remove(action) && action.runnable != null) {
                    action.runnable.run();
                }
        }
    }
}
