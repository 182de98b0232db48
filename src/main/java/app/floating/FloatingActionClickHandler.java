package app.floating;

import android.os.Handler;
import android.view.View;

import com.applovin.impl.m9_2;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import analytics.Analytics;

/**
 * Generic click dispatcher.
 * Uses an 'action' type to determine the behavior.
 */
public final class FloatingActionClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FloatingActionClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The action selects the target type; a mismatched target throws ClassCastException.
        // 0 is the floating window's forward button, 2 the picker's upgrade button.
        switch (action) {
            case 0: {
                ABLoopController loopUi = (ABLoopController) target;
                FloatingVideoPlayManagerImpl.Ref ref = loopUi.ref;
                FloatingVideoPlayManagerImpl player = ref.getOuter();

                // Increase forward offset by 10 seconds
                player.forwardOffset = player.forwardOffset + 10000L;

                // Hide controls
                player.setControlsVisible(false);

                // Schedule the follow-up task after a short delay
                Handler h = player.handler;
                // This is the manager's shared handler, so clearing it also drops pending size
                // retries and ready follow-ups. Each press restarts the 500 ms wait. Three quick
                // presses leave forwardOffset 30000 ms higher by the time the delayed task runs.
                h.removeCallbacksAndMessages(null);
                h.postDelayed(new m9_2(ref, 1), 500L);

                // Analytics
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "forward", Analytics.getInstance(),
                        "click_fast_forward_in_float");
                break;
            }
            case 2: {
                app.ui.dialog.ImageVideoSelectDialogFragment dialog =
                        (app.ui.dialog.ImageVideoSelectDialogFragment) target;
                app.module.Logger logger = app.ui.dialog.ImageVideoSelectDialogFragment.LOG;
                dialog.getClass();
                android.content.Intent i = new android.content.Intent(dialog.getActivity(),
                        AppLicenseUpgradeActivity.class);
                // The result returns through the launcher registered on the dialog.
                dialog.downloadResultLauncher.launch(i, null);
                break;
            }
        }
    }
}
