package app.listener;

import android.view.View;

import app.ui.dialog.DisplayModeDialog;

/**
 * Kind 1: the display mode dialog's normal grid button picks that mode.
 */
public final class FileDetailShowListener implements View.OnClickListener {
    public final DisplayModeDialog dialog;
    public final int kind;

    public FileDetailShowListener(DisplayModeDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.selectDisplayMode(dialog.normalGridButton);
    }
}
