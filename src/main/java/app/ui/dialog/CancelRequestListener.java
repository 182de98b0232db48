/*
 * When the OpenBrowserDialogFragment is cancelled, posts an empty result under request_cancel to
 * its parent fragment manager, so a listener registered there for that key learns of it, and then
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class CancelRequestListener implements DialogInterface.OnCancelListener {
    public final OpenBrowserDialogFragment dialog;

    public CancelRequestListener(OpenBrowserDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        OpenBrowserDialogFragment fragment = this.dialog;
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        String requestKey = "request_cancel";
        Bundle result = new Bundle();
        fragmentManager.setFragmentResult(requestKey, result);
        fragment.dismiss();
    }
}
