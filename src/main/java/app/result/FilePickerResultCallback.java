package app.result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DownloadFromAppFragment;

/** Back from the file picker the home tab opened; the result is logged. */
public final class FilePickerResultCallback implements ActivityResultCallback<ActivityResult> {
    public final DownloadFromAppFragment fragment;

    public FilePickerResultCallback(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        DownloadFromAppFragment.log.debug("file picker result: " + result.getResultCode());
    }
}
