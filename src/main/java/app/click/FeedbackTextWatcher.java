package app.click;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {

    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.updateSubmitButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
