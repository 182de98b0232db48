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
        switch (kind) {
            case 0:
                // Kind 0: the passcode screen opens only when the dialog's parent is a
                // BrowserHomeFragment, but the dialog is dismissed in every case.
                BrowserHomeFragment.LockTipsDialogFragment dlg = (BrowserHomeFragment.LockTipsDialogFragment) target;
                Fragment owner = dlg.getParentFragment();
                if (owner instanceof BrowserHomeFragment) {
                    BrowserHomeFragment home = (BrowserHomeFragment) owner;
                    Intent intent = new Intent(home.getActivity(), PasscodeLockActivity.class);
                    intent.putExtra("type", 0);
                    home.passcodeLauncher.launch(intent, null);
                }
                dlg.dismiss();
                return;
            default:
                // Any other kind needs an f_2 target, or the cast throws. Rows 0 and 1 call d with
                // h or j and anchor A, which must be non-null; any other row calls l.dismiss().
                io.bidmachine.media3.ui.c_2.f_2 holder = (io.bidmachine.media3.ui.c_2.f_2) target;
                io.bidmachine.media3.ui.c_2 controlView = holder.this$0;
                int position = holder.getBindingAdapterPosition();
                View anchor = controlView.A;
                if (position == 0) {
                    io.bidmachine.media3.ui.c_2.d_2 subsettingsAdapter = controlView.h;
                    controlView.d(subsettingsAdapter, Objects.requireNonNull(anchor));
                } else if (position == 1) {
                    io.bidmachine.media3.ui.c_2.a_2 subsettingsAdapter2 = controlView.j;
                    controlView.d(subsettingsAdapter2, Objects.requireNonNull(anchor));
                } else {
                    controlView.l.dismiss();
                }
                return;
        }
    }
}
