/*
 * Confirmation variant of the bottom tips dialog. A negative click posts
 * ARGUMENTS_NEGATIVE_CLICK=true under "REQUEST_KEY" to the parent fragment manager and then
 * dismisses. A positive click only dismisses and sends nothing.
 */
package app.ui.dialog;

import android.os.Bundle;

public class ConfirmBottomTipsFragment extends BottomTipsDialogFragment {
    @Override
    public final void onNegativeClick() {
        Bundle result = new Bundle();
        result.putBoolean("ARGUMENTS_NEGATIVE_CLICK", true);
        this.getParentFragmentManager().setFragmentResult("REQUEST_KEY", result);
        this.dismiss();
    }

    @Override
    public final void onPositiveClick() {
        this.dismiss();
    }
}
