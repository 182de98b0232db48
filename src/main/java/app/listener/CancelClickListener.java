/*
 * Click handler whose mode selects one of four targets: mode 0 closes the security setup screen, 1
 * dismisses the fingerprint dialog, 2 opens feedback from the cast help screen, and any other
 * value acts on a countdown progress button. The target must be of the type that its mode casts
 * to, or the cast throws.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import app.feedback.FeedbackConfig;
import app.module.Logger;
import app.ui.dialog.SetFingerprintDialog;
import com.velvotra.director.bench.fullscreennative.ui.view.CountDownProgressButton;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.drasavik.main.ui.activity.SetSecurityActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public CancelClickListener(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.mode) {
            case 0:
                SetSecurityActivity setSecurityActivity = (SetSecurityActivity) target;
                Logger logger = SetSecurityActivity.LOG;
                setSecurityActivity.finish();
                break;
            case 1:
                ((SetFingerprintDialog) target)
                        .dismissAllowingStateLoss();
                break;
            case 2:
                CastHelpActivity castHelpActivity = (CastHelpActivity) target;
                Logger logger2 = CastHelpActivity.LOG;
                FeedbackConfig feedbackConfig = FeedbackConfig.INSTANCE;
                // Feedback opens only when FeedbackConfig has a handler; without one the click is
                // ignored.
                if (feedbackConfig.handler != null) {
                    FeedbackActivity.launch(castHelpActivity, null);
                }
                break;
            default:
                CountDownProgressButton countDownProgressButton =
                        (CountDownProgressButton) target;
                // Clicks before the countdown finishes do nothing.
                if (countDownProgressButton.finished) {
                    CountDownProgressButton.CountDownListener callback =
                            countDownProgressButton.callback;
                    // With a close listener set, the interstitial screen that holds the button is
                    // finished.
                    if (callback != null && countDownProgressButton.getContext() instanceof Activity) {
                        ((Activity) countDownProgressButton.getContext()).finish();
                    }
                }

        }

    }
}
