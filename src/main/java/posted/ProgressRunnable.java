package posted;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

/** Closes a progress dialog whose task is no longer running (kind 28). */
public final class ProgressRunnable implements Runnable {
    public final ProgressDialogFragment fragment;
    public final int kind;

    public ProgressRunnable(ProgressDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.dismissSafely(fragment.getActivity());
    }
}
