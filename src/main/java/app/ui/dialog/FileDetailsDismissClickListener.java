/*
 * Click listener that closes its FileDetailsDialogFragment with a plain dismiss, which, unlike
 * dismissAllowingStateLoss, fails if the host's state is already saved.
 */
package app.ui.dialog;

import android.view.View;

public final class FileDetailsDismissClickListener implements View.OnClickListener {
    public final FileDetailsDialogFragment fragment;

    public FileDetailsDismissClickListener(FileDetailsDialogFragment fileDetailsDialogFragment) {
        this.fragment = fileDetailsDialogFragment;
    }

    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
