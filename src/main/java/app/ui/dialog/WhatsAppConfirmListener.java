/*
 * Confirm click listener for TransferFilesProgressDialogFragment: posts ok as true under the
 * whats_app key to its parent fragment manager, where a listener for that key receives it, and
 * then dismisses the dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

public final class WhatsAppConfirmListener implements View.OnClickListener {
    public final TransferFilesProgressDialogFragment dialog;

    public WhatsAppConfirmListener(TransferFilesProgressDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TransferFilesProgressDialogFragment fragment = this.dialog;
        Bundle result = new Bundle();
        result.putBoolean("ok", true);
        fragment.getParentFragmentManager().setFragmentResult("whats_app", result);
        fragment.dismiss();
    }
}
