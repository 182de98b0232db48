/*
 * Handles two clicks picked by type. Type 0 finishes the DetectActivity owner. Any other type
 * posts a watch choice from an AccelerateDialogFragment owner to its parent fragment manager, then
 * dismisses the dialog.
 */
package app.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.ui.dialog.AccelerateDialogFragment;
import com.drasavik.main.ui.activity.DetectActivity;

public final class DetectClickListener implements View.OnClickListener {
    /**
     * 0 closes the detect screen; every other value takes the dialog branch, so owner must then be
     * an AccelerateDialogFragment.
     */
    public final int type;
    public final Object owner;

    public DetectClickListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Activity activity = (Activity) ((DetectActivity) owner);
                activity.finish();
                return;
            }
            default: {
                AccelerateDialogFragment dialog = (AccelerateDialogFragment) owner;
                dialog.getClass();
                Bundle result = new Bundle();
                // The choice is identified by the "bundle_result" key carrying "bundle_watch".
                result.putString("bundle_result", "bundle_watch");
                // The accelerate prompt screen reads the same choice as "start_accelerate".
                result.putBoolean("start_accelerate", true);
                // Delivered under "request_result" to the listener on the parent fragment manager.
                // It is set before dismiss so the result is posted while the dialog is still
                // attached.
                dialog.getParentFragmentManager().setFragmentResult("request_result", result);
                dialog.dismiss();
                return;
            }
        }
    }
}
