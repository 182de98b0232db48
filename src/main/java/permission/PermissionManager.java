package permission;

import android.content.Context;

/**
 * The app's runtime permission bookkeeping: whether it is on, and the lock its checks share with
 * the start-up code.
 */
public final class PermissionManager {
    private static volatile PermissionManager instance;

    public final Context context;
    public Object lock;
    public volatile boolean enabled;

    private PermissionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PermissionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager(context);
                }
            }
        }
        return instance;
    }
}
