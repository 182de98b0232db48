/*
 * Opens the Google account chooser when a dialog button is clicked, limited to accounts of type
 * "com.google". It then stores a ContactEmailConsumer in the activity's accountConsumer field, and
 * that consumer writes the picked email into the email field and submits the feedback.
 */
package app.click;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.Collections;

// 由点击事件跳转账号选择器（同 AccountPickerFocusListener）
public final class AccountPickerClickListener implements DialogInterface.OnClickListener {

    public final AdvancedFeedbackActivity activity;

    public AccountPickerClickListener(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flag = AdvancedFeedbackActivity.FLAG;
        Intent intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build());
        AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
        // AccountPickerFocusListener starts the same chooser with the same request code 32; only
        // the consumer stored next differs.
        advancedFeedbackActivity.startActivityForResult(intent, 32);
        // The consumer is assigned after the chooser starts and overwrites whichever consumer an
        // earlier listener left in accountConsumer.
        advancedFeedbackActivity.accountConsumer = new ContactEmailConsumer(advancedFeedbackActivity);
    }
}
