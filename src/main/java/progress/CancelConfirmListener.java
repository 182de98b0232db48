package progress;

import android.content.DialogInterface;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import results.ResultRunnable;

/** The "yes" of a progress dialog's cancel confirmation: cancels its task and closes it. */
public final class CancelConfirmListener implements DialogInterface.OnClickListener {
    public final ProgressDialogFragment fragment;

    public CancelConfirmListener(ProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ResultRunnable(fragment, "cancel").run();
    }
}
