/*
 * Decides, from a permission-name list, an AdManager flag and the granted Android permissions,
 * whether location may be used.
 */
package location;

import android.content.Context;

import java.util.ArrayList;

import ads.AdManager;

public final class LocationPermissionChecker {
    public final Context context;
    public final ArrayList<String> permissions;

    public LocationPermissionChecker(Context context, ArrayList<String> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public final boolean hasLocationPermission() {
        // The checks short-circuit from left to right, so the permission checks run only when the
        // list holds "location" and AdManager.locationEnabled is true; either coarse or fine
        // access is enough, since 0 is PackageManager.PERMISSION_GRANTED.
        return this.permissions.contains("location") && AdManager.locationEnabled && (this.context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 || this.context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0);
    }
}
