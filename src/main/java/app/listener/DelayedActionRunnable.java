/*
 * Starts fingerprint unlock on a passcode screen, checking the screen's lifecycle at the moment it
 * runs; type selects the action, and only type 0 does anything.
 */
package app.listener;

import app.controller.FingerprintController;
import com.drasavik.main.ui.activity.PasscodeLockActivity;


public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DelayedActionRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any type other than 0 matches no case, so the run does nothing.
        switch (this.type) {
            case 0:
                PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.target;
                // Below RESUMED nothing starts, because the check happens at run time rather than
                // when the runnable was created.
                if (!passcodeLockActivity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    PasscodeLockActivity.logger.info("Is Pause. Pass starting fingerprint");
                } else {
                    FingerprintController fingerprintController = passcodeLockActivity.lockManager;
                    if (fingerprintController != null) {
                        // The result of initFingerprint goes into passcodeFlag; a null lockManager
                        // leaves the flag unchanged.
                        passcodeLockActivity.passcodeFlag = fingerprintController.initFingerprint(new PasscodeLockCallbacks(passcodeLockActivity));
                    }
                }
                break;
        }
    }
}
