/*
 * IntFunction that returns a new String array of the given length with every slot null; a negative
 * length throws.
 */
package app.click;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {

    @Override
    public final Object apply(int i) {
        int flag = AdvancedFeedbackActivity.FLAG;
        return new String[i];
    }
}
