package app.ui.dialog;

import android.view.View;

import com.welvelix.thvideoplayer.activity.guide1.GuideActivity;

/**
 * Action decides the cast: target must be a ChoosePathFragment for 0 and a GuideActivity for any
 * other value, or onClick throws ClassCastException.
 */
public final class SwitchClickListener implements View.OnClickListener {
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
                GuideActivity activity = (GuideActivity) target;
                int i = GuideActivity.FIRST_PAGE;
                activity.finish();
                break;
            }
        }
    }
}
