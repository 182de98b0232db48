/*
 * Forwards a dialog result to DownloadFromAppFragment to open the next picker, ignoring the
 * request key and bundle it receives. A null ActionItem opens the media select dialog, and a
 * non-null one the image-and-video dialog for that item, both with the stored request code.
 */
package app.browser;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.detect.ActionItem;
import app.module.Logger;

public final class DialogResultListener implements FragmentResultListener {

    public final DownloadFromAppFragment host;
    public final ActionItem target;
    public final int requestCode;

    public DialogResultListener(DownloadFromAppFragment downloadFromAppFragment, ActionItem actionItem, int requestCode) {
        this.host = downloadFromAppFragment;
        this.target = actionItem;
        this.requestCode = requestCode;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Logger logger = DownloadFromAppFragment.log;
        DownloadFromAppFragment fragment = this.host;
        ActionItem actionItem = this.target;
        int i = this.requestCode;

        if (actionItem == null) {
            fragment.showMediaSelectDialog(i);
            return;
        }
        fragment.showImageAndVideoSelectDialog(actionItem, i);
    }
}
