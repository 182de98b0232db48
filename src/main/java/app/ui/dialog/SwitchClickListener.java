/*
 * Handles a click in one of two ways, chosen by the action code: code 0 switches a
 * ChoosePathFragment to path mode 2, and any other code finishes an Activity. The target is cast
 * to the type that its action expects.
 */
package app.ui.dialog;

import android.view.View;

import android.app.Activity;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Must match the type of target: 0 needs a ChoosePathFragment and any other value needs an
     * Activity; a mismatch throws ClassCastException on click.
     */
    public final int action;
    public final Object target;
    public SwitchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                ChoosePathFragment fragment = (ChoosePathFragment) target;
                // The mode change runs only when the mode differs, so repeated taps do not reapply
                // it.
                if (fragment.downloadPathMode != 2) {
                    fragment.downloadPathModeNeededChanged(2);
                }
                break;
            }
            default: {
                Activity activity = (Activity) target;
                activity.finish();
                break;
            }
        }
    }
}
