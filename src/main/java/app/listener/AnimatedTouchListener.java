/*
 * Touch listener whose mode picks the behaviour. Mode 0 fades out the progress bar of the file
 * detail screen at the first touch, and any other mode passes the touch to a static helper on the
 * ad activity and returns its answer.
 */
package app.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.drasavik.main.ui.activity.FileSelectDetailViewActivity;

import social.media.downloader.video.picture.saver.R;

public final class AnimatedTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Activity activity;

    public AnimatedTouchListener(Activity activity2, int mode) {
        this.mode = mode;
        this.activity = activity2;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (this.mode) {
            case 0:
                FileSelectDetailViewActivity fileActivity =
                        (FileSelectDetailViewActivity) activity;
                // progressBarHiding is set before the animation starts, so later touches do not
                // restart the fade; ProgressBarFadeOutListener receives the animation's events.
                if (fileActivity.progressBar != null && !fileActivity.progressBarHiding) {
                    fileActivity.progressBarHiding = true;
                    Animation animation = AnimationUtils.loadAnimation(
                            fileActivity, R.anim.broswer_progress_bar_fade_out);
                    animation.setAnimationListener(
                            new ProgressBarFadeOutListener(fileActivity));
                    fileActivity.progressBar.startAnimation(animation);
                }
                break;
            default:
                return InMobiAdActivity.a((InMobiAdActivity) activity, paramView, paramMotionEvent);
        }

        // Mode 0 always consumes the touch, even when no fade starts.
        return true;
    }
}
