/*
 * One click listener class serving two owners, chosen by mode: mode 0 does nothing, mode 1 opens
 * the AddLayout's editor, and any other mode dismisses an UnsavedChangesBottomSheet and asks its
 * listener to save.
 */
package listeners;

import android.view.View;

import com.drasavik.main.ui.view.AddLayout;

import app.ui.dialog2.UnsavedChangesBottomSheet;

public final class ViewClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Must be an AddLayout for mode 1 and an UnsavedChangesBottomSheet for any mode other than 0
     * or 1, or the cast in onClick throws ClassCastException.
     */
    public final Object owner;

    public ViewClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {

            case 0: break;
            case 1:
                AddLayout add = (AddLayout) owner;
                add.contentLayout.setVisibility(View.VISIBLE);
                add.confirmButton.setVisibility(View.VISIBLE);
                add.addButton.setVisibility(View.GONE);
                add.contentEditText.requestFocus();
                break;
            default:
                UnsavedChangesBottomSheet bs = (UnsavedChangesBottomSheet) owner;
                bs.dismiss();
                UnsavedChangesBottomSheet.UnsavedChangesListener listener = bs.listener;
                if (listener != null) {
                    listener.onSaveRequested();
                }
        }
    }

}
