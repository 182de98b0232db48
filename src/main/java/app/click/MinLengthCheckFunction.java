/*
 * Function that returns Boolean true when the given Editable holds at least 10 characters; for
 * example, 9 characters gives false and 10 gives true.
 */
package app.click;

import android.text.Editable;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Function;

public final class MinLengthCheckFunction implements Function {

    @Override
    public final Object apply(Object obj) {
        CharSequence sequence = (Editable) obj;
        int flag = AdvancedFeedbackActivity.FLAG;
        return Boolean.valueOf(sequence.length() >= 10);
    }
}
