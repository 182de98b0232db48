package app.ui.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The OK button of a dialog, by kind. 1: the tips dialog closes; its dismissal hands on the result.
 */
public final class OkClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OkClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((DialogFragment) target).dismiss();
                return;
            default:
        }
    }
}
