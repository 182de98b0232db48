/*
 * Enables the verify button while the security-answer field holds text, and disables it while the
 * field is empty. Only the after-change hook does work.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;

public final class SecurityAnswerTextWatcher implements TextWatcher {
    public final VerifySecurityQuestionActivity activity;

    public SecurityAnswerTextWatcher(VerifySecurityQuestionActivity verifySecurityQuestionActivity) {
        this.activity = verifySecurityQuestionActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        VerifySecurityQuestionActivity verifySecurityQuestionActivity = this.activity;
        // Reads the activity's field, not the editable argument. TextUtils.isEmpty is true only
        // for null or zero length, so a single space still enables the button.
        verifySecurityQuestionActivity.setVerifyButtonEnabled(!TextUtils.isEmpty(verifySecurityQuestionActivity.answerEditText.getText().toString()));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }
}
