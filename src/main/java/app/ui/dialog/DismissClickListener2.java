package app.ui.dialog;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final FileDetailsDialogFragment fragment;

    public DismissClickListener2(FileDetailsDialogFragment fileDetailsDialogFragment) {
        this.fragment = fileDetailsDialogFragment;
    }

    public void onClick(View view) {
        // Plain dismiss(), unlike the other listeners here, which allow state loss.
        this.fragment.dismiss();
    }
}
