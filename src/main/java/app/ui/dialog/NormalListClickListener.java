/*
 * Forwards a click to DisplayModeDialog.selectDisplayMode with the normal-list button, so that
 * button becomes the only checked one and mode id 3 is reported.
 */
package app.ui.dialog;

import android.view.View;

public final class NormalListClickListener implements View.OnClickListener {
    public final DisplayModeDialog dialog;

    public NormalListClickListener(DisplayModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DisplayModeDialog localDialog = this.dialog;
        localDialog.selectDisplayMode(localDialog.normalListButton);
    }
}
