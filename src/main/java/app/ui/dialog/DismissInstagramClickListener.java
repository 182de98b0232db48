/*
 * On click, posts an empty result under "request_key_instagram" to the dialog's parent fragment
 * manager and closes the dialog, allowing state loss.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

public final class DismissInstagramClickListener implements View.OnClickListener {

    public final AppNavigationDialog dialog;


    public DismissInstagramClickListener(AppNavigationDialog appNavigationDialog) {
        super();

        this.dialog = appNavigationDialog;
    }

    @Override
    public final void onClick(View view) {
        AppNavigationDialog dialog = this.dialog;
        // The result is posted before dismissing, while the dialog is still attached to its
        // fragment manager.
        dialog.getParentFragmentManager().setFragmentResult("request_key_instagram", new Bundle());
        dialog.dismissAllowingStateLoss();
    }
}
