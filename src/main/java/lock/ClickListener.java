package lock;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;

import app.controller.AppSettings;
import app.listener.PasscodeLockCallbacks;

/**
 * The passcode screen's buttons, by kind. 0: the title bar's back button leaves. 1: the
 * fingerprint icon asks for the finger again. 2: the recovery button checks the safety email, or
 * else the security question, to reset a forgotten passcode. 3: the delete key removes the last
 * digit.
 */
public final class ClickListener implements View.OnClickListener {
    public final PasscodeLockActivity activity;
    public final int kind;

    public ClickListener(PasscodeLockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                if (activity.lockManager != null) {
                    activity.passcodeFlag = activity.lockManager.initFingerprint(new PasscodeLockCallbacks(activity));
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(AppSettings.prefs.getString(activity, "SafetyEmail", null))) {
                    activity.activityLauncher.launch(new Intent(activity, VerifyEmailActivity.class));
                } else if (!TextUtils.isEmpty(AppSettings.prefs.getString(activity, "security_question_info", ""))) {
                    activity.secondLauncher.launch(new Intent(activity, VerifySecurityQuestionActivity.class));
                }
                break;
            default: {
                Editable text = activity.passcodeInput.getText();
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
                break;
            }
        }
    }
}
