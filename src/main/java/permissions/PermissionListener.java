package permissions;

/**
 * A screen that hears the answer to its runtime permission request.
 */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied();
}
