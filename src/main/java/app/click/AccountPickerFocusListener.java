/*
 * Opens the Google account chooser whenever the watched view gains focus. It stores an
 * EmailTextConsumer in the activity, so the picked email only fills the email field and nothing is
 * submitted.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.Collections;

// 联系人输入框获得焦点时回调，跳转系统账号选择器
public final class AccountPickerFocusListener implements View.OnFocusChangeListener {

    public final AdvancedFeedbackActivity activity;

    public AccountPickerFocusListener(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int flag = AdvancedFeedbackActivity.FLAG;
        // Only gaining focus starts the chooser; losing focus does nothing, so leaving the field
        // never reopens it.
        if (z) {
            Intent intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build());
            AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
            advancedFeedbackActivity.startActivityForResult(intent, 32);
            // Unlike the dialog-click path, this consumer only sets the text, and submitting is
            // left to the user.
            advancedFeedbackActivity.accountConsumer = new EmailTextConsumer(advancedFeedbackActivity);
        }
    }
}
