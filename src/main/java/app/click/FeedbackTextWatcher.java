/*
 * Text watcher that makes the activity recompute its submit state after every edit of the watched
 * field.
 */
package app.click;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {

    public final AdvancedFeedbackActivity activity;

    public FeedbackTextWatcher(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // afterTextChanged runs once per edit after the text is updated, so the check sees the
        // final text. The two other callbacks stay empty.
        AdvancedFeedbackActivity.updateSubmitState(this.activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
