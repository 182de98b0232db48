/*
 * Removes an in-app notification view from the activity's content frame, starting a slide-out
 * animation on it first.
 */
package app.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.module.Logger;

import social.media.downloader.video.picture.saver.R;

public final class InAppNotificationHelper {
    public static final Logger LOG = new Logger("");
    public static void hideNotification(View view, Activity activity) {
        Window window = activity.getWindow();
        ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
        // Only a view that is a direct child of the content frame is touched. After the first
        // removal, later hide calls for the same view return here and do nothing.
        if (viewGroup.indexOfChild(view) < 0) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.in_app_notification_slide_out);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
        viewGroup.removeView(view);
    }
}
