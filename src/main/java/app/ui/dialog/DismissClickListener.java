/*
 * Click listener that dismisses its OpenBrowserDialogFragment, whatever view was clicked.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final OpenBrowserDialogFragment dialog;

    public DismissClickListener(OpenBrowserDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
