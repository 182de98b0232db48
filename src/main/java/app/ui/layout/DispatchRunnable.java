/*
 * Runs a queued action on a target object, with the type given at construction choosing both how
 * the target is cast and what runs. Any type other than 2, 3 or 4 does nothing. Case 2 advances a
 * 60-tick countdown on the email screen. Case 3 first moves every overflow item back into the
 * visible group, then moves leading items out again until the rest fit the container's inner
 * width. Case 4 hands off to the player controller.
 */
package app.ui.layout;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.u8_2;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

import app.listener.VerifyEmailTimerTask;

import app.player.VideoPlayerController;

import util.MimeTypeUtils;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

/**
 * Runs one of several unrelated actions picked by type: one tick of the email screen's resend
 * countdown (2), fitting an overflow bar's items (3), or a refresh of the video player (4). The
 * target must be of the class that case casts to, or ClassCastException is thrown.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int type;


    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                VerifyEmailActivity activity = ((VerifyEmailTimerTask) target).activity;
                String sendCodeStr = activity.getString(R.string.send_verification_code);
                // Each run counts one tick. On the 60th tick the resend control is re-enabled, its
                // label reset, the counter zeroed, and the timer cancelled and set to null.
                activity.resendCount++;
                if (activity.resendCount >= 60) {
                    activity.setResendEnabled(true);
                    activity.resendText.setText(sendCodeStr);
                    activity.resendCount = 0;
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                } else {
                    // Otherwise the label is rebuilt with the remaining count, 60 minus the ticks
                    // so far; after 15 ticks that count is 45.
                    activity.resendText.setText(u8_2.b(sendCodeStr, "(").append(60 - activity.resendCount).append("s)").toString());
                }
                break;

            case 3:
                MimeTypeUtils mimeTypeUtils = (MimeTypeUtils) target;
                ValueAnimator showAnimator = mimeTypeUtils.showAnimator;
                View overflowButton = mimeTypeUtils.overflowButton;
                View container = mimeTypeUtils.container;
                ViewGroup overflowGroup = mimeTypeUtils.overflowGroup;
                ViewGroup visibleGroup = mimeTypeUtils.visibleGroup;
                // Nothing is rearranged unless both groups exist. The available width is the
                // container's width minus its left and right padding.
                if (visibleGroup != null && overflowGroup != null) {
                    int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                    while (true) {
                        // The loop ends only once the overflow group is down to one child or none;
                        // it then fits the items once and breaks.
                        if (overflowGroup.getChildCount() <= 1) {
                            if (overflowButton != null) {
                                overflowButton.setVisibility(View.GONE);
                            }

                            int totalWidth = MimeTypeUtils.measureWidth(mimeTypeUtils.leadingView);
                            // The visible group's last child is left out of both the sum and the
                            // moving, so it stays in place.
                            int visibleCount = visibleGroup.getChildCount() - 1;
                            for (int i = 0; i < visibleCount; i++) {
                                totalWidth += MimeTypeUtils.measureWidth(visibleGroup.getChildAt(i));
                            }

                            // If everything fits, the hide animation is cancelled and the show
                            // animation started. This happens only when the indicator exists, is
                            // visible and its show animation is not already running.
                            if (totalWidth <= width) {
                                View indicatorView = mimeTypeUtils.indicatorView;
                                if (indicatorView != null && indicatorView.getVisibility() == 0 && !showAnimator.isStarted()) {
                                    mimeTypeUtils.hideAnimator.cancel();
                                    showAnimator.start();
                                }
                            } else {
                                if (overflowButton != null) {
                                    overflowButton.setVisibility(View.VISIBLE);
                                    // The button's own width is added, since showing it takes
                                    // room.
                                    totalWidth += MimeTypeUtils.measureWidth(overflowButton);
                                }

                                // Move leading children that don't fit into the overflow group
                                ArrayList overflowChildren = new ArrayList();
                                // Leading children are taken one at a time until the rest fits.
                                // Example: inner width 300, leading view 50, three children of 100
                                // and a 40 button give 390. Taking the first child leaves 290, so
                                // only that child moves.
                                for (int i2 = 0; i2 < visibleCount; i2++) {
                                    View childAt = visibleGroup.getChildAt(i2);
                                    totalWidth -= MimeTypeUtils.measureWidth(childAt);
                                    overflowChildren.add(childAt);
                                    if (totalWidth <= width) {
                                        break;
                                    }
                                }
                                if (!overflowChildren.isEmpty()) {
                                    // The taken children are removed as a block from the front,
                                    // then added in order just before the overflow group's last
                                    // child, which stays last.
                                    visibleGroup.removeViews(0, overflowChildren.size());
                                    for (int i3 = 0; i3 < overflowChildren.size(); i3++) {
                                        overflowGroup.addView((View) overflowChildren.get(i3), overflowGroup.getChildCount() - 1);
                                    }
                                }
                            }
                            break;
                        }
                        // Moves the overflow group's second-to-last child to the front of the
                        // visible group. Working from the end keeps the items' original order, and
                        // the group's last child is never moved.
                        int index = overflowGroup.getChildCount() - 2;
                        View movedChild = overflowGroup.getChildAt(index);
                        overflowGroup.removeViewAt(index);
                        visibleGroup.addView(movedChild, 0);
                    }
                }
                break;
            // Case 4 only asks the player controller to refresh its state from the video player.
            case 4:
                ((VideoPlayerController) target).updateStateFromVideoPlayer();
                break;
        }
    }
}
