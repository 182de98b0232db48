/*
 * On cancel, posts an empty result under "request_cancel" to the parent fragment manager and then
 * dismisses the detecting dialog. A listener on that key learns of the cancel this way.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DetectingDialogFragment file;

    public DialogCancelListener(DetectingDialogFragment detectingDialogFragment) {
        this.file = detectingDialogFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DetectingDialogFragment parent = this.file;
        parent.getParentFragmentManager().setFragmentResult("request_cancel", new Bundle());
        parent.dismiss();
    }
}
