package hp;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.module.Logger;

/** Shows the dialogs and toasts of a screen (an activity or a fragment) through its fragment manager. */
public final class FragmentDialogHelper {
    private static final Logger LOG = new Logger("FragmentDialogHelper");

    public final FragmentManager fragmentManager;
    public final LifecycleOwner owner;
    public final Context context;

    public FragmentDialogHelper(FragmentManager fragmentManager, LifecycleOwner owner, Context context) {
        this.fragmentManager = fragmentManager;
        this.owner = owner;
        this.context = context;
    }

    /** Shows the dialog under the tag, unless the screen has saved its state (it would be lost). */
    public void showDialog(DialogFragment dialog, String tag) {
        if (fragmentManager.isStateSaved()) {
            LOG.warn("State saved, dialog not shown: " + tag);
            return;
        }
        dialog.show(fragmentManager, tag);
    }

    /** Whether a dialog is on the screen under the tag. */
    public boolean isShowing(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing();
    }

    /** Closes the dialog shown under the tag, if any. */
    public void dismissDialog(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
