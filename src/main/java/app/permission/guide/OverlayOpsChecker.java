/*
 * Returns the app-op mode of the system alert window operation for a uid and package, using the
 * non-throwing check.
 */
package app.permission.guide;

import android.app.AppOpsManager;

public final class OverlayOpsChecker {
   public static int checkSystemAlertWindowOp(AppOpsManager manager, int uid, String packageName) {
      return manager.unsafeCheckOpNoThrow("android:system_alert_window", uid, packageName);
   }
}
