package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.controller.AppSettings;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Activity result callback that dispatches on kind. 1: MainActivity is back from the licence
 * upgrade screen that it opened on start; on the first launch the download guide, which that
 * screen took the place of, shows now.
 */
public final class UpgradeResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public UpgradeResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity activity = (MainActivity) target;
        if (!activity.isFinishing() && AppSettings.getLaunchTimes(activity) == 1) {
            activity.showDownloadVideoGuide();
        }
    }
}
