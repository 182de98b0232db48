package dialogs;

import android.view.View;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

/**
 * The buttons of a progress dialog: kind 0 is the cancel button shown while it runs, kind 1 the
 * button that closes its result view. Both act once the dialog has shown for its minimum time.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ProgressDialogFragment fragment;
    public final int kind;

    public ButtonClickListener(ProgressDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.runWithMinDelay(kind == 0 ? "cancel" : "done");
    }
}
