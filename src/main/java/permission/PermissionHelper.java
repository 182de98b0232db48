package permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Checks and requests runtime permissions for one activity. It registers its request while the
 * activity is being built, as the activity result API requires.
 */
public final class PermissionHelper {

    public interface ResultCallback {
        void onResult(boolean allGranted);
    }

    public final ComponentActivity activity;
    public final ActivityResultLauncher<String[]> launcher;
    public ResultCallback callback;

    public PermissionHelper(ComponentActivity activity) {
        this.activity = activity;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionsResult);
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The two flags of the callers (rationale and settings prompts) ask for nothing more here:
     * the system dialog is shown and its answer goes to the callback.
     */
    public void requestPermissions(String[] permissions, ResultCallback callback, boolean showRationale, boolean goSettings) {
        this.callback = callback;
        launcher.launch(permissions);
    }

    public void onPermissionsResult(Map<String, Boolean> result) {
        boolean allGranted = !result.isEmpty() && !result.containsValue(Boolean.FALSE);
        if (callback != null) {
            callback.onResult(allGranted);
        }
    }
}
