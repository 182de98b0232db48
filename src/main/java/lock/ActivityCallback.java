package lock;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import app.controller.AppSettings;
import app.controller.LockPinManager;

/**
 * The passcode screen's results and keys, by kind. 0 and 1: the safety email or the security
 * question was verified, so a new passcode is set. 2: the security settings were saved after a
 * new passcode, which is then kept. 4: a dial pad key adds its digit (100 deletes the last one).
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult>, DialPadView.OnDialPadListener {
    public final PasscodeLockActivity activity;
    public final int kind;

    public ActivityCallback(PasscodeLockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (kind == 2) {
            new LockPinManager(activity).setLockPin(activity.firstPasscode);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        AppSettings.resetUnlockFailures(activity);
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
        activity.dialPad.setEnabled(true);
        activity.dialPad.setAlpha(1.0f);
        activity.mode = LockMode.Modify;
        activity.stage = 2;
        activity.updateStageText();
        activity.showMessage(null);
    }

    @Override
    public void onDialPadClick(int code) {
        if (code == 100) {
            android.text.Editable text = activity.passcodeInput.getText();
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
            return;
        }
        if (code >= 0 && code <= 9) {
            activity.passcodeInput.append(String.valueOf(code));
        }
    }
}
