/*
 * Click listener whose mode selects one of three targets. Mode 0 closes the image preview. Mode 1
 * sends an empty result under "request_key" to the parent fragment manager and dismisses the
 * permission dialog. Any other mode sends "re_detect_triggered" from the cast-detection fragment.
 * Whatever listener is registered for those keys on the parent fragment manager receives these
 * results.
 */
package app.listener;

import android.os.Bundle;
import android.view.View;

import com.drasavik.main.ui.activity.PreviewImageActivity;

import app.module.Logger;
import app.ui.dialog.RequestDirectoryPermissionDialogFragment;
import app.videoview.CastDeviceDetectFragment;

public final class PreviewNavClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public PreviewNavClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                PreviewImageActivity activity = (PreviewImageActivity) target;
                Logger logger = PreviewImageActivity.LOGGER;
                activity.finish();
                return;
            case 1:
                RequestDirectoryPermissionDialogFragment dialog = (RequestDirectoryPermissionDialogFragment) target;
                // The result is set before the dismiss, so it is already queued when the dialog
                // goes away.
                dialog.getParentFragmentManager().setFragmentResult("request_key", new Bundle());
                dialog.dismissAllowingStateLoss();
                return;
            default:
                CastDeviceDetectFragment fragment = (CastDeviceDetectFragment) target;
                Logger logger3 = CastDeviceDetectFragment.LOGGER;
                fragment.getParentFragmentManager().setFragmentResult("re_detect_triggered", new Bundle());
                return;
        }
    }
}
