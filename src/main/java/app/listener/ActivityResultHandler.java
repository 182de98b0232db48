package app.listener;

import android.accounts.AccountManager;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.SetSecurityActivity;

/**
 * Kind 0: the account picker's answer on the security setup screen; the chosen account's name
 * fills the email field. Kind 2: the playlist popup a playlist row reports its tap to (read
 * through target).
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ActivityResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 0) {
            return;
        }
        ActivityResult activityResult = result;
        Intent data = activityResult.getData();
        // -1 is Activity.RESULT_OK; a cancelled pick leaves the field as it is.
        if (activityResult.getResultCode() == -1 && data != null) {
            String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (name != null) {
                ((SetSecurityActivity) target).fillEmail(name);
            }
        }
    }
}
