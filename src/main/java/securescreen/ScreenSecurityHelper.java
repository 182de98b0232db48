package securescreen;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps a screen out of screenshots and the recent-apps preview.
 */
public final class ScreenSecurityHelper {

    private ScreenSecurityHelper() {
    }

    public static void setSecure(Activity activity, boolean secure) {
        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
