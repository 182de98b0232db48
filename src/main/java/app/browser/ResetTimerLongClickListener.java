/*
 * Long press that ends the accelerate trial at once. It zeroes the remaining seconds, cancels and
 * clears any running timer, marks the trial inactive, then posts a status event followed by an end
 * event.
 */
package app.browser;

import android.view.View;

import app.accelerate.AccelerateEndEvent;
import app.accelerate.AccelerateStatusEvent;
import app.accelerate.AccelerateTrialManager;

import app.eventbus.EventBus;

public final class ResetTimerLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        AccelerateTrialManager instance = AccelerateTrialManager.getInstance();
        instance.remainingSeconds = 0;
        if (instance.timer != null) {
            instance.timer.cancel();
            instance.timer = null;
        }
        instance.freeTrialState.setActive(false);
        EventBus.getDefault().post(new AccelerateStatusEvent());
        EventBus.getDefault().post(new AccelerateEndEvent());
        // Returns false, so the long press is left unconsumed.
        return false;
    }
}
