/*
 * On click, passes the display mode dialog's largeListButton to its selectDisplayMode, as if that
 * button had been chosen.
 */
package app.ui.dialog;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final DisplayModeDialog fragment;

    public BackClickListener(DisplayModeDialog displayModeDialog) {
        this.fragment = displayModeDialog;
    }

    @Override
    public final void onClick(View view) {
        DisplayModeDialog displayModeDialog = this.fragment;
        displayModeDialog.selectDisplayMode(displayModeDialog.largeListButton);
    }
}
