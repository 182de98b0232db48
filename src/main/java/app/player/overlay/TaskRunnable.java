/*
 * Runs one of two deferred jobs. Action 2 gathers the storage list and posts it, with the
 * download-location fragment, in a DialogTask through AppContext. Every other action ends a
 * multi-tap gesture on a VideoCoverView: it hides the side indicator, overlay and visible hint
 * views, then resets the tap state.
 */
package app.player.overlay;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import analytics.Analytics;

import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import dialog.DialogTask;
import app.ui.dialog.DownloadLocationDialogFragment;

import java.util.ArrayList;

import app.media.StorageUtils;

import app.module.AppContext;

import social.media.downloader.video.picture.saver.R;

/**
 * Runs one of several deferred tasks chosen by action. The target must match it: 2
 * DownloadLocationDialogFragment, any other VideoCoverView. A mismatch throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(Object obj, int action) {
        this.action = action;
        target = obj;
    }

    @Override
    public final void run() {
        switch (action) {
            case 2:
                final DownloadLocationDialogFragment fragment = (DownloadLocationDialogFragment) target;
                // The list is built on the thread running this task and only then posted; the true
                // flag goes unchanged to getStorageList.
                final ArrayList list = StorageUtils.getStorageList(true);
                AppContext.post(new DialogTask(0, fragment, list));
                break;
            default:
                VideoCoverView gestureHandler = (VideoCoverView) target;
                VideoCoverView.LOG.debug("exitMultiTapState, mOnGoingMultiTapType: " + gestureHandler.onGoingMultiTapType);
                // Only the ongoing side has its indicator hidden and a backward or forward result
                // passed with the Analytics instance. When the type is null, neither branch runs,
                // but the overlay and hints below are still hidden.
                if(gestureHandler.onGoingMultiTapType == VideoCoverView.MultiTapType.Left) {
                    gestureHandler.backwardIndicator.setVisibility(View.INVISIBLE);
                    com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "backward", Analytics.getInstance(), "double_click_action");
                } else if (gestureHandler.onGoingMultiTapType == VideoCoverView.MultiTapType.Right) {
                    gestureHandler.forwardIndicator.setVisibility(View.INVISIBLE);
                    com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "forward", Analytics.getInstance(), "double_click_action");
                }
                gestureHandler.multiTapOverlay.setVisibility(View.INVISIBLE);
                // A single fade-out animation with no start offset is shared by both hint views.
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(gestureHandler.context, R.anim.fade_out);
                fadeOutAnimation.setStartOffset(0);
                // tapHintView is read without a null check, so it must exist whenever this branch
                // runs.
                if(gestureHandler.tapHintView.getVisibility() == View.VISIBLE) {
                    gestureHandler.tapHintView.clearAnimation();
                    gestureHandler.tapHintView.startAnimation(fadeOutAnimation);
                    // Visibility becomes GONE right after the fade starts, so the hint stops
                    // taking layout space at once.
                    gestureHandler.tapHintView.setVisibility(View.GONE);
                }
                if(gestureHandler.secondaryHintView != null && gestureHandler.secondaryHintView.getVisibility() == View.VISIBLE) {
                    gestureHandler.secondaryHintView.clearAnimation();
                    gestureHandler.secondaryHintView.startAnimation(fadeOutAnimation);
                    gestureHandler.secondaryHintView.setVisibility(View.GONE);
                }
                // Type, last tap time and count go back to null and zero, so nothing from this
                // gesture is carried into the next tap.
                gestureHandler.onGoingMultiTapType = null;
                gestureHandler.lastTapTime = 0;
                gestureHandler.tapCount = 0;
        }
    }
}
