/*
 * After the rename dialog is shown, waits 100 ms on the current thread's looper. It then makes the
 * name field focusable, focuses it and asks the input method to show the keyboard for it.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;


public final class RenameShowListener implements DialogInterface.OnShowListener {
    public final ItemRenameDialog dialog;

    public RenameShowListener(ItemRenameDialog itemRenameDialog) {
        this.dialog = itemRenameDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        new Handler().postDelayed(() -> {
            // The name field takes the focus and the keyboard, as in RenameFileDialogFragment.
            EditText editText = dialog.nameEdit;
            // The field is made focusable in both modes before requestFocus, because requestFocus
            // does nothing on a view that cannot take focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            ((InputMethodManager) dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 1);
        }, 100L);
    }
}
