package app.ui.dialog;

import android.view.View;

/**
 * Click on a row of the download path chooser, by kind. 0: the internal storage row chooses path
 * mode 1 (SwitchClickListener kind 0 chooses mode 2 for the external row).
 */
public final class PlayManagerCallback implements View.OnClickListener {
    public final ChoosePathFragment fragment;
    public final int kind;

    public PlayManagerCallback(ChoosePathFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.downloadPathMode != 1) {
            fragment.downloadPathModeNeededChanged(1);
        }
    }
}
