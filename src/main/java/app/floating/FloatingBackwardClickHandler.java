package app.floating;

import android.os.Handler;
import android.view.View;

import com.applovin.impl.l9_2;

import analytics.Analytics;

/**
 * Generic click dispatcher.
 * Uses an 'action' type to determine the behavior.
 */
public final class FloatingBackwardClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FloatingBackwardClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The action selects the target type; a mismatched target throws ClassCastException. Any
        // 0 is the floating window's backward button; any other action the picker's download button.
        switch (action) {
            case 0: {
                ABLoopController loopUi = (ABLoopController) target;
                FloatingVideoPlayManagerImpl.Ref ref = loopUi.ref;
                FloatingVideoPlayManagerImpl player = ref.getOuter();

                // Adjust backward offset by 10s
                player.backwardOffset += 10_000L;

                // Hide controls
                player.setControlsVisible(false);

                // Schedule the follow-up task after a short delay
                Handler h = player.handler;
                // This is the manager's shared handler, so clearing it also drops pending size
                // retries and ready follow-ups. Repeated presses keep adding 10000 ms and restart
                // the 500 ms wait.
                h.removeCallbacksAndMessages(null);
                h.postDelayed(new l9_2(ref, 4), 500L);

                // Analytics
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "backward", Analytics.getInstance(),
                        "click_fast_forward_in_float");
                break;
            }
            default: {
                // The picker's download button.
                app.ui.dialog.ImageVideoSelectDialogFragment dialog =
                        (app.ui.dialog.ImageVideoSelectDialogFragment) target;
                // Nothing happens once the dialog is detached from its activity.
                if (dialog.getActivity() == null) {
                    break;
                }
                if (dialog.downloadTipsLayout != null) {
                    dialog.downloadTipsLayout.setVisibility(View.GONE);
                }
                // Pro users go straight to the parsed item; others may see a rewarded ad first.
                if (license.refresh.LicenseManager.getInstance().isPro()) {
                    dialog.presenterHolder.getPresenter().showParsedItem(dialog.progressHelper);
                } else {
                    dialog.showAdBeforeDownload();
                }
                break;
            }
        }
    }
}
