/*
 * Routes a click to an action chosen by kind; only kind 0 does anything, launching the passcode
 * setup screen from a lock tips dialog.
 */
package app.browser;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import java.util.Objects;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // For kind 0 the target must be a LockTipsDialogFragment, or the cast throws; any other
        // kind returns without touching the target.
        switch (kind) {
            case 0:
                BrowserHomeFragment.LockTipsDialogFragment dlg = (BrowserHomeFragment.LockTipsDialogFragment) target;
                Fragment owner = dlg.getParentFragment();
                if (owner instanceof BrowserHomeFragment) {
                    BrowserHomeFragment home = (BrowserHomeFragment) owner;
                    Intent intent = new Intent(home.getActivity(), PasscodeLockActivity.class);
                    intent.putExtra("type", 0);
                    home.pinSetupLauncher.launch(intent, null);
                }
                // The dialog closes even when its parent is not a BrowserHomeFragment and nothing
                // was launched.
                dlg.dismiss();
                return;
            default:
                return;
        }
    }
}
