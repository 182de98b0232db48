package app.browser;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Back from a screen the home tab opened for its dialogs; the result is logged. */
public final class DownloadTaskManager implements ActivityResultCallback<ActivityResult> {
    public final DownloadFromAppFragment fragment;

    public DownloadTaskManager(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        DownloadFromAppFragment.log.debug("dialog result: " + result.getResultCode());
    }
}
