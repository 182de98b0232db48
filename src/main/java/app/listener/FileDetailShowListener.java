package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.VDBaseActivity;

import app.ui.dialog.DisplayModeDialog;

/**
 * Kind 0: the file viewer's detail button shows the current file's details. Kind 1: the display
 * mode dialog's normal grid button picks that mode.
 */
public final class FileDetailShowListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FileDetailShowListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((VDBaseActivity<?>) target).showFileDetails();
            return;
        }
        DisplayModeDialog dialog = (DisplayModeDialog) target;
        dialog.selectDisplayMode(dialog.normalGridButton);
    }
}
