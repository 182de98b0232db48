/*
 * Gesture listener that removes an in-app notification layout from its activity when the user
 * flings it upward.
 */
package app.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

public final class FlingDismissListener extends GestureDetector.SimpleOnGestureListener {

    public final FragmentActivity activity;
    public final RelativeLayout layout;

    public FlingDismissListener(FragmentActivity fragmentActivity, RelativeLayout relativeLayout) {
        this.activity = fragmentActivity;
        this.layout = relativeLayout;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent e2, float velocityX, float velocityY) {
        // An upward fling hides the notification
        if (velocityY < 0.0f) {
            FragmentActivity activity = this.activity;
            InAppNotificationHelper.hideNotification(layout, activity);
            return false;
        }
        return false;
    }
}
